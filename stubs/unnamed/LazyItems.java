// Renderer stand-in for foundation's LazyListScope: what a LazyColumn's content declares, here
// one items(list) block.
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class LazyItems {
    List items;
    Function3 itemContent;

    /** itemContent is a Function3 of the item, the composer and changed flags. */
    public void items(final List items, final Function3 itemContent) {
        this.items = items;
        this.itemContent = itemContent;
    }
}
