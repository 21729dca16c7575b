// Renderer stand-in for Updater.set, the node insertion of ReusableComposeNode and foundation's
// Spacer. Renderer members only: the app's members on this name (canShowPrompt, delay, toRectF,
// animateValue, isSpecialType, invalidate, take, getOrNull) are not here.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListUtils {
    private ListUtils() {
    }

    /** Applies a node setter to the node being composed (the tree is rebuilt on each pass). */
    public static <T> void set(final Function2<UiNode, T, Unit> setter, final UiComposer composer, final T value) {
        setter.invoke(composer.currentNode(), value);
    }

    /** The node being set up joins its parent's children. */
    public static void endNode(final UiComposer composer) {
        composer.attachNode();
    }

    public static void spacer(final UiComposer composer, final UiModifier modifier) {
        composer.add("Spacer").modifier = modifier;
    }
}
