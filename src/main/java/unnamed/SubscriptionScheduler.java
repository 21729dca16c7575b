package unnamed;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;

/** The name the subscription worker gives FreeServerManager's subscription scheduling. */
public final class SubscriptionScheduler {
    private SubscriptionScheduler() {}

    public static void scheduleSubscriptionUpdate(Context context, String subId, ExistingPeriodicWorkPolicy policy) {
        FreeServerManager.scheduleUpdate(context, subId, policy);
    }
}
