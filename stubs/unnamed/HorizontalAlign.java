// Renderer stand-in for Alignment.Horizontal under the name the compiled screens give it.
package unnamed;

public class HorizontalAlign extends NamedValue {
    HorizontalAlign(final String name) {
        super(name);
    }
}
