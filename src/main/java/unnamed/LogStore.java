package unnamed;

/** Another name the code gives RecentLogs (its shared instance, RecentLogs.store). */
public final class LogStore extends RecentLogs {
}
