// Renderer stand-in for the app theme's material3 ColorScheme (the colors the screens read, packed
// as Compose Color values).
package unnamed;

public final class ColorPalette {
    public final long secondaryText;
    public final long cardBackground;
    public final long onSurface;
    public final long onSurfaceVariant;
    public final long outlineVariant;

    public ColorPalette(final long secondaryText, final long cardBackground, final long onSurface, final long outlineVariant) {
        super();
        this.secondaryText = secondaryText;
        this.cardBackground = cardBackground;
        this.onSurface = onSurface;
        this.onSurfaceVariant = secondaryText;
        this.outlineVariant = outlineVariant;
    }
}
