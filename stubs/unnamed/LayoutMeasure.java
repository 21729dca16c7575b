// Renderer stand-in for foundation's ColumnKt.columnMeasurePolicy.
package unnamed;

/**
 * Returns a policy that measures nothing; it only names a column.
 */
public final class LayoutMeasure {
    private LayoutMeasure() {
    }

    public static LayoutPolicy columnMeasurePolicy(final VerticalArrangement arrangement, final HorizontalAlignment alignment, final UiComposer composer, final int changed) {
        return new LayoutPolicy("Column", arrangement, alignment);
    }
}
