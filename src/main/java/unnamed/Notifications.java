package unnamed;

import android.content.Context;

import com.belvetec.ang.handler.NotificationManager;

/** The name the core reload gives the service notification's one-off notice (NotificationManager). */
public final class Notifications {
    private Notifications() {}

    public static void show(Context context, String title, String message) {
        NotificationManager.show(context, title, message);
    }
}
