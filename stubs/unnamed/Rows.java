// Renderer stand-in for foundation's RowKt.rowMeasurePolicy.
package unnamed;

public final class Rows {
    private Rows() {
    }

    public static RowPolicy measurePolicy(final HorizontalArrangement arrangement, final VerticalAlign alignment, final ComposeRecorder composer, final int changed) {
        return new RowPolicy(arrangement, alignment);
    }
}
