package unnamed;

import android.content.Context;

/** The current window metrics of a context (androidx.window WindowMetricsCalculator). */
public interface ContextMetricsSource {
    WindowMetrics windowMetrics(Context context, LayoutOptions options);
}
