// Renderer stand-in for material3 HorizontalDivider under the name the compiled screens give it.
package unnamed;

public final class Dividers {
    private Dividers() {
    }

    public static void horizontal(final UiModifier modifier, final float thickness, final long color, final ComposeRecorder composer, final int changed, final int defaults) {
        DividerLine.draw(modifier, thickness, color, (UiComposer) composer, changed, defaults);
    }
}
