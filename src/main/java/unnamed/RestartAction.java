package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

import com.belvetec.ang.ui.simple.ZackAppsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Reruns a composable group with the flags it was first called with; kind picks the group.
 */
public final class RestartAction implements Function2 {
    public final byte kind;
    public final int changed;
    public final Object receiver;
    public final Object argument;

    public RestartAction(byte kind, int changed, Object receiver, Object argument) {
        this.kind = kind;
        this.changed = changed;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        ((Integer) flags).getClass();
        // Kind 23, the only one here: the card of ZackAppsActivity.
        ((ZackAppsActivity) receiver).renderAppRow((Function0) argument, (UiComposer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
