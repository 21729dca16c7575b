package unnamed;

/** Another name the code gives the app's logger, AppLogger. */
public final class LogHelper {
    public static final AppLogger DEFAULT = AppLogger.INSTANCE;

    private LogHelper() {}
}
