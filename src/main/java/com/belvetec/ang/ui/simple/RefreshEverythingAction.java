package com.belvetec.ang.ui.simple;

import unnamed.ActivityValueProvider;
import unnamed.ComposeHelper;
import unnamed.UnitValue;

public final class RefreshEverythingAction implements ActivityValueProvider {
    public final SimpleActivity activity;

    public RefreshEverythingAction(final SimpleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The refreshing flag is also the guard. It is set before the launch, so repeated clicks
        // start only one refresh until it is cleared.
        if (!(boolean)this.activity.getSimpleViewModel().refreshing.getValue()) {
            this.activity.getSimpleViewModel().refreshing.setValue(true);
            ComposeHelper.launch(androidx.lifecycle.a.a(this.activity), null, null, new SimpleActivity$refreshEverything$1(this.activity, null), 3);
        }
        return UnitValue.INSTANCE;
    }
}
