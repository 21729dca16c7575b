// Renderer stand-in for androidx.compose.ui.text.font.FontWeight.
package unnamed;

public final class TextWeight {
    public static final TextWeight MEDIUM = new TextWeight(500);
    public static final TextWeight BOLD = new TextWeight(700);

    public final int weight;

    /**
     * Private here, unlike FontWeight's public constructor, which checks that the weight is
     * between 1 and 1000.
     */
    private TextWeight(final int weight) {
        super();
        this.weight = weight;
    }
}
