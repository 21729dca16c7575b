// Renderer stand-in for material3 LocalColorScheme. Its default is the material3 light scheme
// (onSurfaceVariant for secondary text, surfaceContainerLow for cards, onSurface, outlineVariant,
// surface), as sRGB Color values.
package unnamed;

public final class LocalColorPalette {
    public static final CompositionKey KEY = new CompositionKey(() -> new ColorPalette(0xFF49454FL << 32, 0xFFF7F2FAL << 32, 0xFF1D1B20L << 32, 0xFFCAC4D0L << 32, 0xFFFEF7FFL << 32));

    private LocalColorPalette() {
    }
}
