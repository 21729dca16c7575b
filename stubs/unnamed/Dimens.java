// Renderer stand-in for material3 NavigationDrawerItemDefaults.ItemPadding (horizontal 12 dp).
package unnamed;

public final class Dimens {
    public static final ModifierSource ITEM_PADDING = new ModifierSource(12.0f, 0.0f, 12.0f, 0.0f);

    private Dimens() {
    }
}
