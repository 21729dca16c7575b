package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.Serializable;

/**
 * Messages between the app's screens and its services: one broadcast on an action, with the
 * message key, its content and the request id it answers.
 */
public final class Broadcasts {
    private Broadcasts() {}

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
            AppLogger.log(Log.ERROR, "com.example.vpn", "Failed to send message with action: " + action, e);
        }
    }
}
