package unnamed;

/**
 * Stand-in for the shared instances the compiled code reads under one name: here the app's
 * logger (AppLogger).
 */
public final class Globals {
    public static final Globals logger = new Globals();

    public void log(int level, String tag, String msg, Throwable t) {
        AppLogger.log(level, tag, msg, t);
    }
}
