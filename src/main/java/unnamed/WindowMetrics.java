/*
 * Pairs a window's bounds rectangle with its display density in final fields.
 */
package unnamed;

import android.graphics.Rect;

/** A window's bounds and density. */
public final class WindowMetrics {
    public final Rect bounds;
    public final float density;

    public WindowMetrics(Rect bounds, float density) {
        this.bounds = bounds;
        this.density = density;
    }
}
