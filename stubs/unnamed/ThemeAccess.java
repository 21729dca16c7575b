// Renderer stand-in for painterResource and MaterialTheme.colorScheme / .typography under the
// names the compiled screens give them.
package unnamed;

public final class ThemeAccess {
    private ThemeAccess() {
    }

    public static PainterRef painter(final int id, final int changed, final ComposeRecorder composer) {
        return IconImage.painterResource(id, changed, (UiComposer) composer);
    }

    public static ColorPalette colors(final ComposeRecorder composer) {
        return (ColorPalette) ((UiComposer) composer).consume(LocalColorPalette.KEY);
    }

    public static TypeScale typography(final ComposeRecorder composer) {
        return (TypeScale) ((UiComposer) composer).consume(LocalTypography.KEY);
    }
}
