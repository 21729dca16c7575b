package unnamed;

import android.app.Activity;
import android.graphics.Rect;

/** The bounds of an activity's window. */
public interface ActivityBoundsSource {
    Rect currentBounds(Activity activity);
}
