// Renderer stand-in for material3 IconButton: a clickable IconButton node holding its icon. The
// trailing flag of the compiled call is not recorded; the button is enabled.
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class Buttons {
    private Buttons() {
    }

    public static void iconButton(final int changed, final Function0 onClick, final ComposeRecorder composer, final UiModifier modifier, final Object colors, final Object interactionSource, final Function2 content, final boolean flag) {
        final UiComposer ui = (UiComposer) composer;
        final UiNode button = ui.open("IconButton", modifier);
        button.onClick = onClick;
        content.invoke(ui, 0);
        ui.close();
    }
}
