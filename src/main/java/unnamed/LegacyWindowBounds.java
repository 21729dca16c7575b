/*
 * Returns an activity's bounds as the visible display frame of its window's decor view, which
 * leaves out the areas that system bars cover.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

/** Window bounds before API 30: the activity window's visible frame. */
public final class LegacyWindowBounds implements ActivityBoundsSource {
    public static final LegacyWindowBounds INSTANCE = new LegacyWindowBounds();

    @Override
    public Rect currentBounds(Activity activity) {
        // A new Rect is made on each call, so a caller may keep or change the one it gets.
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }
}
