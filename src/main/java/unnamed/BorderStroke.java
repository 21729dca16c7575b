/*
 * Immutable pair of a stroke width and a brush, compared by value: the width through
 * Dimension.sameValue and the brush through its own equals.
 */
package unnamed;

public final class BorderStroke {
    public final StrokeBrush brush;
    public final float width;

    public BorderStroke(float width, StrokeBrush brush) {
        this.width = width;
        this.brush = brush;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BorderStroke)) {
            return false;
        }
        BorderStroke it = (BorderStroke) other;
        if (!Dimension.sameValue(this.width, it.width) || !this.brush.equals(it.brush)) {
            return false;
        }
        return true;
    }

    /**
     * Combines both fields as 31 times the width hash plus the brush hash; a null brush makes this
     * method and equals throw.
     */
    public int hashCode() {
        return (Float.hashCode(this.width) * 31) + this.brush.hashCode();
    }

    public String toString() {
        return "BorderStroke(width=" + Dimension.format(this.width) + ", brush=" + this.brush + ')';
    }
}
