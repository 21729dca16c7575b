// Renderer stand-in for material3 AlertDialog: a Dialog node holding the dialog's content over the
// screen. Dismissing it by a tap outside or by back is not simulated.
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogBox {
    private DialogBox() {
    }

    /** content is a Function2 of the composer and changed flags. */
    public static void render(final Function0 onDismissRequest, final Function2 content, final UiComposer composer) {
        composer.open("Dialog", null);
        content.invoke(composer, 0);
        composer.close();
    }
}
