// Renderer stand-in for material3 HorizontalDivider.
package unnamed;

/**
 * Draws nothing: thickness and color are ignored.
 */
public final class DividerLine {
    private DividerLine() {
    }

    public static void draw(final UiModifier modifier, final float thickness, final long color, final UiComposer composer, final int changed, final int defaults) {
        final UiNode node = composer.add("Divider");
        if (modifier != null) {
            node.setModifier(modifier);
        }
    }
}
