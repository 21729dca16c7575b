// Renderer stand-in for androidx.compose.ui.res.stringResource (read from the composition's context).
package unnamed;

public final class StringResources {
    private StringResources() {
    }

    public static String stringResource(final int id, final UiComposer composer) {
        return composer.context.getString(id);
    }

    public static String formattedStringResource(final int id, final Object[] formatArgs, final UiComposer composer) {
        return composer.context.getString(id, formatArgs);
    }
}
