// Renderer stand-in: material3 Icon under the name some compiled lambdas give it (see IconImage).
package unnamed;

public final class IconComposable {
    private IconComposable() {
    }

    public static void icon(final IconImage painter, final String contentDescription, final UiModifier modifier, final long tint, final UiComposer composer, final int changed, final int defaults) {
        IconImage.render(painter, contentDescription, modifier, tint, composer, changed, defaults);
    }
}
