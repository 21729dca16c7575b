package unnamed;

import java.time.LocalDate;

/** Today's count of shown interstitials and when the last ad prompt came up. */
public final class AdDailyLimit {
    /** At most this many interstitials a day. */
    public static final int MAX_PER_DAY = 5;

    /** When the last ad prompt was shown (ms); 0 for never. */
    public static long lastShownMillis;

    private AdDailyLimit() {}

    public static long today() {
        return LocalDate.now().toEpochDay();
    }

    public static int shownCount() {
        if (AppContext.storage().decodeLong("zack_ads_day", -1L) != today()) {
            return 0;
        }
        return (int) AppContext.storage().decodeLong("zack_ads_day_count", 0L);
    }

    public static boolean canShowPrompt() {
        return shownCount() < MAX_PER_DAY;
    }
}
