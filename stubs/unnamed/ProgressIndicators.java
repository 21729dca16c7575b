// Renderer stand-in for material3 CircularProgressIndicator: a Progress node.
package unnamed;

/**
 * Only records a node; material3 also draws the spinner with the color, stroke width, cap and gap
 * given here.
 */
public final class ProgressIndicators {
    private ProgressIndicators() {
    }

    public static void circular(final UiModifier modifier, final long color, final float strokeWidth, final long trackColor, final int strokeCap, final float gapSize, final ComposeRecorder composer, final int changed, final int defaults) {
        ((UiComposer) composer).add("Progress").setModifier(modifier);
    }
}
