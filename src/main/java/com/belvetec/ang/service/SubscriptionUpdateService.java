package com.belvetec.ang.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.belvetec.ang.dto.SubscriptionUpdateMessage;
import com.belvetec.ang.enums.NotificationChannelType;

import unnamed.AppLogger;
import unnamed.ConfigImporter;

/** Updates one subscription in the foreground, on a worker thread, then stops. */
public final class SubscriptionUpdateService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SubscriptionUpdateMessage message = intent == null ? null : (SubscriptionUpdateMessage) intent.getSerializableExtra("content");
        if (message == null || message.getType() != 8) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        NotificationChannelType channel = NotificationChannelType.SUBSCRIPTION_UPDATE;
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(channel.channelId, getString(channel.titleResId), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new Notification.Builder(this, channel.channelId)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(getString(channel.titleResId))
                .build();
        startForeground(channel.importance, notification);
        String subId = message.getSubId();
        new Thread(() -> {
            int count = ConfigImporter.updateSubscription(subId);
            AppLogger.log(4, "com.zack.vpn", "SubscriptionUpdater: " + subId + " gave " + count + " server(s)", null);
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf(startId);
        }, "subscription-update").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
