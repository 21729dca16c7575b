package unnamed;

import java.util.List;

/** The name the crash handler gives the recent log lines (RecentLogs). */
public final class ReportConstants extends RecentLogs {
    public static List<String> frames(int count) {
        return tail(count);
    }
}
