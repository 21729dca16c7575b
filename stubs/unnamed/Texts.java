// Renderer stand-in for material3 Text under the name the compiled screens give it.
package unnamed;

public final class Texts {
    private Texts() {
    }

    public static void text(final String text, final UiModifier modifier, final long color, final long fontSize, final FontWeightSpec fontWeight, final Object fontFamily, final long letterSpacing, final Object textDecoration, final long lineHeight, final int overflow, final boolean softWrap, final int maxLines, final int minLines, final TextStyleSpec style, final ComposeRecorder composer, final int changed, final int changed1, final int defaults) {
        TextUtil.text(text, modifier, color, fontSize, (fontWeight == null) ? null : fontWeight.weight, fontFamily, letterSpacing, textDecoration, lineHeight, overflow, softWrap, maxLines, minLines, (TextAppearance) style, (UiComposer) composer, changed, changed1, defaults);
    }
}
