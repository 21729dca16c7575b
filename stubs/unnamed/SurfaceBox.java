// Renderer stand-in for material3 Surface: a Surface node (clickable if its modifier is) holding
// its content.
package unnamed;

import kotlin.jvm.functions.Function2;

public final class SurfaceBox {
    private SurfaceBox() {
    }

    public static void render(final UiModifier modifier, final CornerShape shape, final long color, final long contentColor, final float tonalElevation, final float shadowElevation, final Function2 content, final UiComposer composer, final int changed, final int defaults) {
        composer.open("Surface", modifier);
        content.invoke(composer, 0);
        composer.close();
    }
}
