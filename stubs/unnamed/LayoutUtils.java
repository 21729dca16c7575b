// Renderer stand-in for Updater.set, the node insertion of ReusableComposeNode and foundation's
// Spacer under the names the compiled screens give them.
package unnamed;

public final class LayoutUtils {
    private LayoutUtils() {
    }

    public static void set(final NodeSetter setter, final ComposeRecorder composer, final Object value) {
        ListUtils.set(setter, (UiComposer) composer, value);
    }

    /** The node being set up joins its parent's children (after its key hash is set). */
    public static void syncKeyHash(final ComposeRecorder composer) {
        ListUtils.endNode((UiComposer) composer);
    }

    public static void spacer(final ComposeRecorder composer, final UiModifier modifier) {
        ListUtils.spacer((UiComposer) composer, modifier);
    }
}
