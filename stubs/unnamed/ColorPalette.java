// Renderer stand-in for the app theme's material3 ColorScheme (the colors the screens read, packed
// as Compose Color values).
package unnamed;

public final class ColorPalette {
    public final long secondaryText;
    public final long cardBackground;

    public ColorPalette(final long secondaryText, final long cardBackground) {
        super();
        this.secondaryText = secondaryText;
        this.cardBackground = cardBackground;
    }
}
