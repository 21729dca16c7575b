// Renderer stand-in: painterResource under the name some compiled lambdas give it (see IconImage).
package unnamed;

public final class ResourceIcons {
    private ResourceIcons() {
    }

    public static IconImage painterResource(final int id, final int changed, final UiComposer composer) {
        return IconImage.painterResource(id, changed, composer);
    }
}
