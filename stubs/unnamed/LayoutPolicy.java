// Renderer stand-in for androidx.compose.ui.layout.MeasurePolicy: names the layout a node uses.
package unnamed;

/**
 * A class with no measure method, unlike the real MeasurePolicy interface.
 */
public class LayoutPolicy {
    public final String kind;
    public final Object arrangement;
    public final Object alignment;

    LayoutPolicy(final String kind, final Object arrangement, final Object alignment) {
        super();
        this.kind = kind;
        this.arrangement = arrangement;
        this.alignment = alignment;
    }

    @Override
    public String toString() {
        return kind + "(" + arrangement + ", " + alignment + ")";
    }
}
