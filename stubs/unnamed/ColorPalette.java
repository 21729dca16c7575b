// Renderer stand-in for the app theme's material3 ColorScheme (the colors the screens read, packed
// as Compose Color values). DARK is the material3 dark scheme's.
package unnamed;

public final class ColorPalette {
    public static final ColorPalette DARK = new ColorPalette(0xFFCAC4D0L << 32, 0xFF1D1B20L << 32, 0xFFE6E0E9L << 32, 0xFF49454FL << 32, 0xFF141218L << 32);

    public final long secondaryText;
    public final long cardBackground;
    public final long onSurface;
    public final long onSurfaceVariant;
    public final long outlineVariant;
    public final long surface;

    public ColorPalette(final long secondaryText, final long cardBackground, final long onSurface, final long outlineVariant, final long surface) {
        super();
        this.secondaryText = secondaryText;
        this.cardBackground = cardBackground;
        this.onSurface = onSurface;
        this.onSurfaceVariant = secondaryText;
        this.outlineVariant = outlineVariant;
        this.surface = surface;
    }
}
