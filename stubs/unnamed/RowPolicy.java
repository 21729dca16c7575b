// Renderer stand-in for foundation's row MeasurePolicy under the name the compiled screens give it.
package unnamed;

public final class RowPolicy extends LayoutPolicy {
    RowPolicy(final HorizontalArrangement arrangement, final VerticalAlign alignment) {
        super("Row", arrangement, alignment);
    }
}
