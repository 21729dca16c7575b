/*
 * Reads the current window bounds from the platform WindowManager. It returns them alone for an
 * Activity, or with the display density as WindowMetrics for a Context. The two static instances
 * hold no state and behave the same.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

import java.util.Objects;

public final class WindowBoundsProvider implements ActivityBoundsSource, ContextMetricsSource {
    public static final WindowBoundsProvider contextInstance = new WindowBoundsProvider();
    public static final WindowBoundsProvider activityInstance = new WindowBoundsProvider();

    @Override
    public Rect currentBounds(Activity act) {
        // getCurrentWindowMetrics exists from Android API level 30, so callers must run on that
        // level or newer.
        return act.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
    }

    @Override
    public WindowMetrics windowMetrics(Context ctx, LayoutOptions options) {
        WindowManager wm = ctx.getSystemService(WindowManager.class);
        float density = ctx.getResources().getDisplayMetrics().density;
        Rect bounds = wm.getCurrentWindowMetrics().getBounds();
        return new WindowMetrics(Objects.requireNonNull(bounds), density);
    }
}
