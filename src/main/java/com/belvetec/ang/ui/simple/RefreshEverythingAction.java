/*
 * Starts a full refresh from the activity unless the view model's refreshing flag already shows
 * one running.
 */
package com.belvetec.ang.ui.simple;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function0;

public final class RefreshEverythingAction implements Function0 {
    public final SimpleActivity activity;

    public RefreshEverythingAction(final SimpleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The flag is set before launch, so a second click before the coroutine runs is ignored.
        // The coroutine runs in the activity's lifecycle scope, which is cancelled when the
        // activity is destroyed.
        if (!(boolean)this.activity.getSimpleViewModel().refreshing.getValue()) {
            this.activity.getSimpleViewModel().refreshing.setValue(true);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimpleActivity$refreshEverything$1(this.activity, null));
        }
        return Unit.INSTANCE;
    }
}
