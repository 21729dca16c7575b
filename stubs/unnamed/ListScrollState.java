// Renderer stand-in for foundation's LazyListState and rememberLazyListState.
package unnamed;

public final class ListScrollState {
    /** Index of the first item in view. */
    public int firstVisibleItemIndex;

    public static ListScrollState remember(final UiComposer composer) {
        Object state = composer.rememberedValue();
        if (state == ComposerEmpty.EMPTY) {
            state = new ListScrollState();
            composer.updateRememberedValue(state);
        }
        return (ListScrollState)state;
    }

    /** Scrolls so that index is the first item in view (the real one suspends until done). */
    public void scrollToItem(final int index) {
        firstVisibleItemIndex = index;
    }
}
