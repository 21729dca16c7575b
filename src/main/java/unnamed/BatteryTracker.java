package unnamed;

/**
 * Holds only a log tag for battery charging tracking.
 */
public abstract class BatteryTracker {
    public static final String TAG = LogTags.makeTag("BatteryChrgTracker");
}
