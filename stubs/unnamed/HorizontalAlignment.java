// Renderer stand-in for Alignment.Horizontal.
package unnamed;

public final class HorizontalAlignment extends HorizontalAlign {
    HorizontalAlignment(final String name) {
        super(name);
    }
}
