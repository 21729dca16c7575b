// Renderer stand-in for Alignment.Vertical.
package unnamed;

public final class VerticalAlign extends NamedValue {
    VerticalAlign(final String name) {
        super(name);
    }
}
