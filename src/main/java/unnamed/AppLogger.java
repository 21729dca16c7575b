package unnamed;

import android.util.Log;

/** The app's logger: one line to the Android log, with the stack trace when a throwable comes. */
public final class AppLogger {
    private AppLogger() {}

    public static void log(int level, String tag, String msg, Throwable t) {
        Log.println(level, tag, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
    }
}
