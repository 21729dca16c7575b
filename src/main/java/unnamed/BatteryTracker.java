/*
 * Supplies one shared log tag, built with the WorkManager Logger prefix.
 */
package unnamed;

import androidx.work.Logger;

public abstract class BatteryTracker {
    public static final String TAG = Logger.tagWithPrefix("BatteryChrgTracker");
}
