// Renderer stand-in for foundation's LazyColumn with one items(list) block: a LazyColumn node
// holding one entry per item. Nothing is drawn, so no item is left out as off screen.
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class LazyListBox {
    private LazyListBox() {
    }

    /** itemContent is a Function3 of the item, the composer and changed flags. */
    public static void render(final UiModifier modifier, final ListScrollState state, final List items, final Function3 itemContent, final UiComposer composer, final int changed) {
        composer.open("LazyColumn", modifier);
        for (int i = 0; i < items.size(); i++) {
            composer.startReplaceableGroup(i);
            itemContent.invoke(items.get(i), composer, 0);
            composer.endReplaceableGroup(false);
        }
        composer.close();
    }
}
