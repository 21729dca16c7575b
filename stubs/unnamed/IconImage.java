// Renderer stand-in for androidx.compose.ui.res.painterResource (an image named by its resource
// entry) and material3 Icon (records an Icon node with that name).
package unnamed;

public final class IconImage extends PainterRef {
    public final String resourceName;

    private IconImage(final String resourceName) {
        super();
        this.resourceName = resourceName;
    }

    public static IconImage painterResource(final int id, final int changed, final UiComposer composer) {
        return new IconImage(composer.context.getResources().getResourceEntryName(id));
    }

    public static void render(final IconImage painter, final String contentDescription, final UiModifier modifier, final long tint, final UiComposer composer, final int changed, final int defaults) {
        final UiNode node = composer.add("Icon");
        node.icon = painter.resourceName;
        node.text = contentDescription;
        if (modifier != null) {
            node.setModifier(modifier);
        }
    }
}
