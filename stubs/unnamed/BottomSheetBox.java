// Renderer stand-in for material3 ModalBottomSheet: a Sheet node holding the sheet's content over
// the screen. Dismissing it (a swipe or a tap outside) is not simulated.
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class BottomSheetBox {
    private BottomSheetBox() {
    }

    /** content is a Function3 of the column scope, the composer and changed flags. */
    public static void render(final Function0 onDismissRequest, final Function3 content, final UiComposer composer) {
        composer.open("Sheet", null);
        content.invoke(new ColumnContext(), composer, 0);
        composer.close();
    }
}
