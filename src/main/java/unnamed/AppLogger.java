package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.Serializable;

/** The app's logger: one line to the Android log, with the stack trace when a throwable comes. */
public final class AppLogger {
    private AppLogger() {}

    public static void log(int level, String tag, String msg, Throwable t) {
        Log.println(level, tag, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
    }

    /**
     * Broadcasts one message between the app's screens and its services, inside the app: action
     * "...action.service" goes to the running service, "...action.activity" to the screens.
     */
    public static void sendMessage(Context context, String action, int key, Serializable content, String requestId) {
        try {
            Intent intent = new Intent(action).setPackage(context.getPackageName());
            intent.putExtra("key", key);
            intent.putExtra("content", content);
            if (requestId != null) {
                intent.putExtra("requestId", requestId);
            }
            context.sendBroadcast(intent);
        } catch (Exception e) {
            log(Log.ERROR, "com.zack.vpn", "Failed to send message with action: " + action, e);
        }
    }
}
