/*
 * Draws a screen's top bar as a composable body. Given a composer and change flags, it writes the
 * apps title in bold and, while the task state is true, a loading line beneath it in the palette's
 * secondary text color. When the composer declines to run, it skips to the end of the whole group
 * instead.
 */
package unnamed;

import com.belvetec.ang.ui.simple.ZackAppsActivity;
import com.zack.vpn.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Top bar of a screen; kind picks which. Kind 3 (ZackAppsActivity): the title, and a loading line
 * while the view model runs a task. It keeps the search states for the search field.
 */
public final class TopBarLambda implements Function2 {
    public final ZackAppsActivity activity;
    public final MutableStateRef $searchTextState;
    public final MutableStateRef $searchActiveState;
    public final MutableStateRef $taskState;
    public final byte kind;

    public TopBarLambda(ZackAppsActivity activity, MutableStateRef searchTextState, MutableStateRef searchActiveState, MutableStateRef taskState, byte kind) {
        this.activity = activity;
        this.$searchTextState = searchTextState;
        this.$searchActiveState = searchActiveState;
        this.$taskState = taskState;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int flags = (Integer) obj2;
        // The second argument is false only when the low two flag bits equal 2; the composer's
        // answer chooses between drawing and skipping.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            TextAppearance titleStyle = ((TypeScale) composer.consume(LocalTypography.KEY)).titleStyle;
            TextUtil.text(StringResources.stringResource(R.string.zack_menu_apps, composer), ModifierFactory.padding(ModifierCompanion.INSTANCE, 16.0f, 12.0f), 0L, 0L, TextWeight.BOLD, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131006);
            if ((Boolean) $taskState.getValue()) {
                // The loading line takes its color from the palette supplied through the composer,
                // and its padding has no vertical part.
                TextUtil.text(StringResources.stringResource(R.string.zack_apps_loading, composer), ModifierFactory.padding(ModifierCompanion.INSTANCE, 16.0f, 0.0f), ((ColorPalette) composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
