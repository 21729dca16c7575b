/*
 * Serves as the recompose callback of the apps screen, so the composer can rerun Content.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import com.belvetec.ang.ui.simple.ZackAppsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Reruns ZackAppsActivity.Content with the flags it was first called with. */
public final class AppsScreenRecompose implements Function2 {
    public final ZackAppsActivity activity;
    public final int changed;

    public AppsScreenRecompose(ZackAppsActivity activity, int changed) {
        this.activity = activity;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        ((Integer) flags).getClass();
        // Sets the low bit on the stored flags, so the rerun is forced rather than skipped. The
        // incoming flags are used only for a null check.
        activity.Content(RecomposeScopeImplKt.updateChangedFlags(changed | 1), (UiComposer) composer);
        return Unit.INSTANCE;
    }
}
