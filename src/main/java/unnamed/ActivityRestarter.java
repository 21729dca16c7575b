package unnamed;

import android.app.Activity;

import com.belvetec.ang.core.CoreManager;

/** The connect switch: stops the VPN when it runs, else starts it. */
public final class ActivityRestarter {
    private ActivityRestarter() {}

    public static void restart(Activity activity) {
        if (CoreManager.controller.getIsRunning()) {
            SessionManager.stop(activity);
        } else {
            SessionManager.start(activity);
        }
    }
}
