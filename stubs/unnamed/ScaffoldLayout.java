// Renderer stand-in for material3 Scaffold: a Scaffold node holding the top bar, then the content
// (given the content insets as its padding).
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScaffoldLayout {
    private ScaffoldLayout() {
    }

    public static void render(final UiModifier modifier, final Function2 topBar, final Function2 bottomBar, final Function2 snackbarHost, final Function2 floatingActionButton, final int floatingActionButtonPosition, final long containerColor, final long contentColor, final ModifierSource contentWindowInsets, final Function3 content, final UiComposer composer, final int changed, final int defaults) {
        composer.open("Scaffold", modifier);
        if (topBar != null) {
            topBar.invoke(composer, 0);
        }
        content.invoke(contentWindowInsets, composer, 0);
        if (bottomBar != null) {
            bottomBar.invoke(composer, 0);
        }
        composer.close();
    }
}
