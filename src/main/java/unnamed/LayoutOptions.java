package unnamed;

import android.content.Context;

/** Where window metrics take their density from. */
public interface LayoutOptions {
    float getDensity(Context context);
}
