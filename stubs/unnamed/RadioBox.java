// Renderer stand-in for material3 RadioButton: a Radio node with its selected state.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class RadioBox {
    private RadioBox() {
    }

    public static void render(final boolean selected, final Function0 onClick, final UiModifier modifier, final UiComposer composer) {
        final UiNode node = composer.add("Radio");
        if (modifier != null) {
            node.setModifier(modifier);
        }
        node.checked = selected;
        node.onClick = onClick;
    }
}
