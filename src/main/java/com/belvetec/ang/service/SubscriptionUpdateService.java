/*
 * Each start handles one update message. onStartCommand checks the message, goes foreground, and
 * hands the import and the follow-up ping test to a named thread, then returns at once. The thread
 * decides when stop(startId) runs: at once when the update gave no servers, otherwise when the
 * callback completes the done deferred. updateNotification posts under the same id as the
 * foreground notice, so it changes that notice in place.
 */
package com.belvetec.ang.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.belvetec.ang.dto.SubscriptionUpdateMessage;
import com.belvetec.ang.dto.entities.SubscriptionCache;
import com.belvetec.ang.enums.NotificationChannelType;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

import unnamed.AppContext;
import unnamed.AppLogger;
import unnamed.AppSuspendCallback;
import unnamed.ConfigImporter;
import unnamed.NotificationHelper;

/**
 * Updates one subscription in the foreground, on a worker thread, then tests the delay of the
 * servers it gave (a PingWorker whose events AppSuspendCallback turns into notices) and stops when
 * that ends.
 */
public final class SubscriptionUpdateService extends Service {
    /**
     * Each started PingWorker is mapped to its job, and an entry is added when a test begins.
     */
    public final ConcurrentHashMap<PingWorker, Job> workers = new ConcurrentHashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SubscriptionUpdateMessage message = intent == null ? null : (SubscriptionUpdateMessage) intent.getSerializableExtra("content");
        // A missing intent, a missing extra or a type other than 8 stops just this start and asks
        // not to be restarted.
        if (message == null || message.getType() != 8) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        NotificationChannelType channel = NotificationChannelType.SUBSCRIPTION_UPDATE;
        // channel.importance serves as the notification id. updateNotification reuses it, so its
        // text replaces this notice instead of adding another.
        startForeground(channel.importance, NotificationHelper.createBuilder(channel, this, getString(channel.titleResId), "", null).build());
        String subId = message.getSubId();
        // onStartCommand runs on the main thread, so the import and the list read happen on this
        // thread instead.
        new Thread(() -> {
            int count = ConfigImporter.updateSubscription(subId);
            AppLogger.log(Log.INFO, "com.zack.vpn", "SubscriptionUpdater: " + subId + " gave " + count + " server(s)", null);
            List<String> guids = AppContext.decodeServerList(AppContext.serverListKey(subId));
            // A non-positive count or an empty stored list both end the service without a test.
            if (count <= 0 || guids.isEmpty()) {
                stop(startId);
                return;
            }
            // The callback is built before the worker exists, so it receives this holder, which is
            // filled on the next line.
            Ref.ObjectRef<PingWorker> worker = new Ref.ObjectRef<>();
            CompletableDeferred<Unit> done = CompletableDeferredKt.CompletableDeferred(null);
            worker.element = new PingWorker(this, guids, new AppSuspendCallback(this, new SubscriptionCache(subId, AppContext.getSubscription(subId)), worker, done));
            workers.put(worker.element, worker.element.job);
            worker.element.start();
            // The handler runs whether done completes normally, fails or is cancelled, and at once
            // if done has already completed, so the service stops in every case.
            done.invokeOnCompletion(cause -> {
                stop(startId);
                return Unit.INSTANCE;
            });
        }, "subscription-update").start();
        return START_NOT_STICKY;
    }

    /** Shows text under the title titleRes on the service's notice. */
    public static void updateNotification(SubscriptionUpdateService service, int titleRes, String text) {
        NotificationChannelType channel = NotificationChannelType.SUBSCRIPTION_UPDATE;
        NotificationHelper.getManager(service).notify(channel.importance, NotificationHelper.createBuilder(channel, service, service.getString(titleRes), text, null).build());
    }

    private void stop(int startId) {
        stopForeground(STOP_FOREGROUND_REMOVE);
        // stopSelf(startId) stops the service only if no later start has arrived, so a newer
        // update keeps it running.
        stopSelf(startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
