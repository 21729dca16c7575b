/*
 * Background WorkManager job that handles one subscription update. It reads the subscription id
 * from the worker input, stamps the stored item's update time, saves it through AppContext and
 * reschedules its periodic work. It then wraps the id in a message of type 8 and starts
 * SubscriptionUpdateService with it. Each return reports success, so errors caught here are only
 * logged and WorkManager does not retry them.
 */
package com.belvetec.ang.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.work.CoroutineWorker;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.belvetec.ang.dto.SubscriptionUpdateMessage;
import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.belvetec.ang.service.SubscriptionUpdateService;

import unnamed.AppContext;
import unnamed.AppLogger;
import unnamed.SubscriptionScheduler;

import kotlin.coroutines.Continuation;

public final class SubscriptionUpdater$UpdateTask extends CoroutineWorker {
    public SubscriptionUpdater$UpdateTask(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override // androidx.work.CoroutineWorker
    public final Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        AppLogger appLogger = AppLogger.INSTANCE;
        String subId = getInputData().getString("subId");
        appLogger.log(Log.INFO, "com.zack.vpn", "SubscriptionUpdater update starting via Service: " + subId, null);
        // A missing or empty id ends the job with success rather than failure, so WorkManager does
        // not retry it.
        if (subId == null || subId.length() == 0) {
            appLogger.log(Log.WARN, "com.zack.vpn", "SubscriptionUpdater: missing subId in worker input", null);
            return ListenableWorker.Result.success();
        }
        SubscriptionItem subscription = AppContext.findSubscription(subId);
        Context applicationContext = getApplicationContext();
        // An unknown id skips the timestamp and rescheduling, but the service is still started
        // with that id.
        if (subscription != null) {
            subscription.setUpdatedAt(System.currentTimeMillis());
            AppContext.saveSubscription(subId, subscription);
            // REPLACE cancels any existing periodic work for this id and enqueues it afresh, so
            // its interval restarts from now.
            SubscriptionScheduler.scheduleSubscriptionUpdate(applicationContext, subId, ExistingPeriodicWorkPolicy.REPLACE);
        }
        SubscriptionUpdateMessage subscriptionUpdateMessage = new SubscriptionUpdateMessage(8, subId);
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(applicationContext, SubscriptionUpdateService.class));
            intent.putExtra("content", subscriptionUpdateMessage);
            int type = subscriptionUpdateMessage.getType();
            // The message was built with type 8, so this branch is skipped; 81 would stop the
            // service and any other type would start it plainly.
            if (type != 8) {
                if (type != 81) {
                    applicationContext.startService(intent);
                } else {
                    applicationContext.stopService(intent);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(applicationContext, intent);
            } else {
                applicationContext.startService(intent);
            }
        } catch (Exception e) {
            appLogger.log(Log.ERROR, "com.zack.vpn", "Failed to send message to subscription service", e);
        }
        return ListenableWorker.Result.success();
    }
}
