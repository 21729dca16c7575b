// Renderer stand-in for foundation's column MeasurePolicy under the name the compiled screens give it.
package unnamed;

public final class ColumnPolicy extends LayoutPolicy {
    ColumnPolicy(final VerticalArrangement arrangement, final HorizontalAlign alignment) {
        super("Column", arrangement, alignment);
    }
}
