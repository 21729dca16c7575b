// Renderer stand-in for material3 Icon under the name the compiled screens give it.
package unnamed;

public final class IconView {
    private IconView() {
    }

    public static void icon(final PainterRef painter, final String contentDescription, final UiModifier modifier, final long tint, final ComposeRecorder composer, final int changed, final int defaults) {
        IconImage.render((IconImage) painter, contentDescription, modifier, tint, (UiComposer) composer, changed, defaults);
    }
}
