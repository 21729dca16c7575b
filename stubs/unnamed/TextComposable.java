// Renderer stand-in: material3 Text under the name some compiled lambdas give it (see TextUtil).
package unnamed;

public final class TextComposable {
    private TextComposable() {
    }

    public static void text(final String text, final UiModifier modifier, final long color, final long fontSize, final TextWeight fontWeight, final Object fontFamily, final long letterSpacing, final Object textDecoration, final long lineHeight, final int overflow, final boolean softWrap, final int maxLines, final int minLines, final TextAppearance style, final UiComposer composer, final int changed, final int changed1, final int defaults) {
        TextUtil.text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, defaults);
    }
}
