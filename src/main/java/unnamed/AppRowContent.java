/*
 * Renders one row of the installed-apps list, with the kind byte choosing which invoke applies.
 * Kind 0 checks whether the app's package is in the selected set and builds a full-width clickable
 * card. It then hands the card a new kind 1 instance that carries the app and that result as
 * checked. Clicking the card runs AppsScreenAction kind 0, which toggles the package.
 */
package unnamed;

import com.belvetec.ang.dto.AppInfo;
import com.belvetec.ang.ui.simple.ZackAppsActivity;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * One app of the ZackAppsActivity list. Kind 0 is the list item (a Function3 of the AppInfo): a
 * card that selects or unselects the app when clicked. Kind 1 is the card's content: name,
 * package name and a switch showing whether the app is selected.
 */
public final class AppRowContent implements Function2, Function3 {
    public final byte kind;
    public final ZackAppsActivity activity;
    /**
     * A Set of package names for kind 0 and an AppInfo for kind 1; each invoke casts it to its own
     * type.
     */
    public final Object value;
    /**
     * Read only by kind 1, where it drives the switch; kind 0 instances are built with false.
     */
    public final boolean checked;

    public AppRowContent(byte kind, ZackAppsActivity activity, Object value, boolean checked) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
        this.checked = checked;
    }

    @Override
    public final Object invoke(Object item, Object obj, Object obj2) {
        // Kind 0: value is the selected package set.
        UiComposer composer = (UiComposer) obj;
        AppInfo info = (AppInfo) item;
        boolean selected = ((Set) value).contains(info.getPackageName());
        Object rememberedValue = composer.rememberedValue();
        // The click handler is rebuilt when this row's package name changes. A reused slot
        // therefore never toggles the previous app's package.
        if (composer.changed(info.getPackageName()) || rememberedValue == ComposerEmpty.EMPTY) {
            rememberedValue = new AppsScreenAction((byte) 0, activity, info.getPackageName());
            composer.updateRememberedValue(rememberedValue);
        }
        UiModifier modifier = ModifierFactory.clickableWithDefaults(ModifierFactory.padding(Sizing.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), 16.0f, 4.0f), false, null, (AppsScreenAction) rememberedValue, 3);
        CornerShape shape = ((ShapeTokens) composer.consume(LocalShapes.KEY)).cardShape;
        long color = ((ColorPalette) composer.consume(LocalColorPalette.KEY)).cardBackground;
        SurfaceBox.render(modifier, shape, color, 0L, 0.0f, 0.0f, ComposableLambdas.rememberLambda(-1203354112, new AppRowContent((byte) 1, activity, info, selected), composer), composer, 12582912, 120);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 1: value is the app.
        UiComposer composer = (UiComposer) obj;
        int flags = (Integer) obj2;
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            AppInfo info = (AppInfo) value;
            TextUtil.text(info.getAppName(), null, 0L, 0L, TextWeight.MEDIUM, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
            TextUtil.text(info.getPackageName(), null, ((ColorPalette) composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) composer.consume(LocalTypography.KEY)).captionStyle, composer, 0, 0, 131066);
            // The switch gets no change handler. Toggling goes through the card click, which
            // rewrites the selected set so the row recomposes with a new checked value.
            SwitchBox.render(checked, null, true, null, composer);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
