// Renderer stand-in for ComposedModifierKt.materializeModifier, and for the two icon contents of
// the free-server list's header buttons (refresh, close), under the names the compiled screens
// give them.
package unnamed;

import com.zack.vpn.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeHelpers {
    public static final Function2<Object, Object, Unit> headerIconContent = icon(R.drawable.ic_refresh_24dp, R.string.zack_servers_refresh);
    public static final Function2<Object, Object, Unit> footerIconContent = icon(R.drawable.ic_close_24dp, R.string.zack_servers_close);

    private ComposeHelpers() {
    }

    public static UiModifier materialize(final ComposeRecorder composer, final UiModifier modifier) {
        return ComposeHelper.materializeModifier((UiComposer) composer, modifier);
    }

    private static Function2<Object, Object, Unit> icon(final int drawable, final int description) {
        return (composer, changed) -> {
            final UiComposer ui = (UiComposer) composer;
            IconImage.render(IconImage.painterResource(drawable, 0, ui), ui.context.getString(description), null, 0L, ui, 0, 0);
            return Unit.INSTANCE;
        };
    }
}
