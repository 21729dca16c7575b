// Renderer stand-in for Arrangement.Vertical.
package unnamed;

public final class VerticalArrangement extends NamedValue {
    VerticalArrangement(final String name) {
        super(name);
    }
}
