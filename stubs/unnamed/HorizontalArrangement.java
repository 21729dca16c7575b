// Renderer stand-in for Arrangement.Horizontal.
package unnamed;

public final class HorizontalArrangement extends NamedValue {
    HorizontalArrangement(final String name) {
        super(name);
    }
}
