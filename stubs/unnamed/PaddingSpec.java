// Renderer stand-in for foundation's PaddingValues.
package unnamed;

/**
 * Stores two axes, not four sides.
 */
public final class PaddingSpec {
    public final float horizontal;
    public final float vertical;

    PaddingSpec(final float horizontal, final float vertical) {
        super();
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
