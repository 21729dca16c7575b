// Renderer stand-in for androidx.compose.ui.res.stringResource under the name the compiled screens
// give it.
package unnamed;

public final class TextResources {
    private TextResources() {
    }

    public static String string(final int id, final ComposeRecorder composer) {
        return StringResources.stringResource(id, (UiComposer) composer);
    }

    public static String formatted(final int id, final Object[] formatArgs, final ComposeRecorder composer) {
        return StringResources.formattedStringResource(id, formatArgs, (UiComposer) composer);
    }
}
