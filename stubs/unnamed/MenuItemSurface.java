// Renderer stand-in for material3 NavigationDrawerItem: a clickable MenuItem node holding the
// icon, the label and the badge.
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MenuItemSurface {
    private MenuItemSurface() {
    }

    public static void render(final Function2 label, final Function0 onClick, final UiModifier modifier, final Function2 icon, final Function2 badge, final Object colors, final UiComposer composer, final int changed) {
        final UiNode item = composer.open("MenuItem", modifier);
        item.onClick = onClick;
        item.enabled = true;
        if (icon != null) {
            icon.invoke(composer, 0);
        }
        label.invoke(composer, 0);
        if (badge != null) {
            badge.invoke(composer, 0);
        }
        composer.close();
    }
}
