// Renderer stand-in for material3 Switch: a Switch node with its checked and enabled state and the
// click that toggles it.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SwitchBox {
    private SwitchBox() {
    }

    public static void render(final boolean checked, final Function0 onClick, final boolean enabled, final UiModifier modifier, final UiComposer composer) {
        final UiNode node = composer.add("Switch");
        if (modifier != null) {
            node.setModifier(modifier);
        }
        node.checked = checked;
        node.onClick = onClick;
        node.enabled = enabled;
    }
}
