// Renderer stand-in for androidx.compose.ui.text.font.FontWeight under the name the compiled
// screens give it: the TextWeight it names.
package unnamed;

public final class FontWeightSpec {
    public static final FontWeightSpec medium = new FontWeightSpec(TextWeight.MEDIUM);

    public final TextWeight weight;

    private FontWeightSpec(final TextWeight weight) {
        super();
        this.weight = weight;
    }
}
