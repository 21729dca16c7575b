// Renderer stand-in for foundation's ColumnKt.columnMeasurePolicy under the name the compiled
// screens give it.
package unnamed;

public final class Columns {
    private Columns() {
    }

    public static ColumnPolicy measurePolicy(final VerticalArrangement arrangement, final HorizontalAlign alignment, final ComposeRecorder composer, final int changed) {
        return new ColumnPolicy(arrangement, alignment);
    }
}
