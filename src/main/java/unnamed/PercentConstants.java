/*
 * Re-exports ShapeSet's corner shapes as static constants. At class load it runs the percent range
 * check on the fixed value 100, which lies inside [0, 100], so the illegal-argument path is not
 * taken.
 */
package unnamed;

public abstract class PercentConstants {
    public static final CornerShape extraLarge = ShapeSet.extraLarge;
    public static final CornerShape extraLargeTop = ShapeSet.extraLargeTop;
    public static final CornerShape extraSmall = ShapeSet.extraSmall;
    public static final CornerShape extraSmallTop = ShapeSet.extraSmallTop;
    public static final CornerShape full = ShapeSet.full;
    public static final CornerShape large = ShapeSet.large;
    public static final CornerShape largeTop = ShapeSet.largeTop;
    public static final CornerShape medium = ShapeSet.medium;
    public static final BasicShape none = ShapeSet.none;

    static {
        if (100.0F < 0.0F || 100.0F > 100.0F) {
            CheckUtils.illegalArgument("The percent should be in the range of [0, 100]");
        }
    }
}
