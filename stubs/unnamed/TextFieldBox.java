// Renderer stand-in for material3 OutlinedTextField: a TextField node showing its label and value;
// UiComposer.type(label, text) hands a new value to its onValueChange, as typing would.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TextFieldBox {
    private TextFieldBox() {
    }

    public static void render(final String value, final Function1 onValueChange, final String label, final boolean enabled, final UiComposer composer) {
        final UiNode node = composer.add("TextField");
        node.text = label;
        node.value = value;
        node.onValueChange = onValueChange;
        node.enabled = enabled;
    }
}
