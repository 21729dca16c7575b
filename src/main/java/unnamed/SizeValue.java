/*
 * Immutable pair of width and height dimensions with value equality and a readable form.
 * UNSPECIFIED uses the undefined dimension for both sides.
 */
package unnamed;

import coil3.size.Dimension;

public final class SizeValue {

    public static final SizeValue UNSPECIFIED;

    public final Dimension width;

    public final Dimension height;

    static {
        Dimension.Undefined unspecified;
        UNSPECIFIED = new SizeValue(unspecified = Dimension.Undefined.INSTANCE, unspecified);
    }

    public SizeValue(final Dimension width, final Dimension height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Two sizes are equal when both dimensions are equal, or when they are the same object.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SizeValue) {
                SizeValue other = (SizeValue) o;
                if (width.equals(other.width) && height.equals(other.height)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines width times 31 plus height, so it agrees with equals, which uses the same two
     * fields.
     */
    @Override
    public final int hashCode() {
        int result = width.hashCode() * 31;
        return height.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Size(width=" + width + ", height=" + height + ")";
    }
}
