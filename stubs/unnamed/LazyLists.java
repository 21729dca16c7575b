// Renderer stand-in for foundation's LazyColumn under the name the compiled screens give it: runs
// the content on a LazyItems scope, then records the items it declared.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LazyLists {
    private LazyLists() {
    }

    public static void column(final int changed, final int defaults, final Object state, final Object arrangement, final Object alignment, final Function1 content, final ComposeRecorder composer, final UiModifier modifier, final PaddingSpec contentPadding, final Object flingBehavior, final Object overscroll, final boolean reverseLayout) {
        final LazyItems scope = new LazyItems();
        content.invoke(scope);
        if (scope.items != null) {
            LazyListBox.render(modifier, null, scope.items, scope.itemContent, (UiComposer) composer, 0);
        }
    }
}
