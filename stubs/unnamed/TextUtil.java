// Renderer stand-in for material3 Text: records a Text node with its string.
package unnamed;

public final class TextUtil {
    private TextUtil() {
    }

    /**
     * Keeps only the text and modifier; material3 also applies the color, style, maxLines and
     * overflow arguments.
     */
    public static void text(final String text, final UiModifier modifier, final long color, final long fontSize, final TextWeight fontWeight, final Object fontFamily, final long letterSpacing, final Object textDecoration, final long lineHeight, final int overflow, final boolean softWrap, final int maxLines, final int minLines, final TextAppearance style, final UiComposer composer, final int changed, final int changed1, final int defaults) {
        final UiNode node = composer.add("Text");
        node.text = text;
        if (modifier != null) {
            node.setModifier(modifier);
        }
    }
}
