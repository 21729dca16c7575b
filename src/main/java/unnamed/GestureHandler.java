/*
 * Holds a gesture target, a scrolling flag, a touch counter that starts at zero, and a
 * GestureDetector whose listener is built around this handler.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureHandler {
    public final GestureTarget listener;
    public boolean scrolling;
    public int touchCount;
    public final GestureDetector detector;

    public GestureHandler(final Context context, final GestureTarget listener) {
        this.listener = listener;
        this.touchCount = 0;
        this.detector = new GestureDetector(context, new GestureDetectorListener(this));
    }
}
