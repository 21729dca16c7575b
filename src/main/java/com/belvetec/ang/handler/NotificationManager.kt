/*
 * Owns the VPN service notification. createServiceNotification builds it and stores its builder
 * and application context, which notify reuses to change the text in place. startSpeedNotification
 * runs speedLoop in CoreManager's scope until stopSpeedNotification or cancel ends it. cancel also
 * drops the stored builder and context, after which notify does nothing until a new service
 * notification is created. Failure notices use their own id so they never replace the service
 * notification.
 */
package com.belvetec.ang.handler

import android.app.Notification
import android.app.NotificationChannel
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.belvetec.ang.core.CoreManager
import com.belvetec.ang.enums.NotificationChannelType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.zack.vpn.R

/** The VPN service's notification: the connection, its traffic speed, and start failures. */
object NotificationManager {
    /**
     * Distinct ids keep a failure notice from replacing the ongoing service notification.
     */
    const val NOTIFICATION_ID = 1
    private const val FAILURE_ID = 2

    /** When the speed loop last read the core's counters (ms). */
    @JvmField
    var lastQueryMillis = 0L

    /**
     * Shared state, null until createServiceNotification runs and again after cancel.
     */
    private var builder: NotificationCompat.Builder? = null
    private var context: Context? = null
    private var speedJob: Job? = null

    /** The foreground notification of a starting service; the speed loop updates it. */
    @JvmStatic
    fun createServiceNotification(context: Context, serverName: String): Notification {
        createChannel(context)
        val channel = NotificationChannelType.VPN_SERVICE
        val built = NotificationCompat.Builder(context, channel.channelId)
            .setSmallIcon(android.R.drawable.stat_sys_upload_done)
            .setContentTitle(context.getString(R.string.vpn_notification_connected, serverName))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
        // The application context is kept so the notification can still be updated without holding
        // the service that created it.
        this.context = context.applicationContext
        builder = built
        return built.build()
    }

    @JvmStatic
    fun startSpeedNotification() {
        // Cancelling first ensures only one speed loop ever runs, and the query time restarts from
        // now.
        stopSpeedNotification()
        lastQueryMillis = System.currentTimeMillis()
        speedJob = CoreManager.scope.launch { speedLoop(Ref.BooleanRef()) }
    }

    @JvmStatic
    fun stopSpeedNotification() {
        speedJob?.cancel()
        speedJob = null
    }

    /** One line: "tag ↑ up/s ↓ down/s". */
    fun appendSpeed(text: StringBuilder, tag: String, up: Double, down: Double) {
        // Example: "proxy", 2048, 500 gives "proxy  ↑ 2.0 KB/s  ↓ 500 B/s" plus a newline.
        text.append(tag).append("  \u2191 ").append(formatBytes(up)).append("/s  \u2193 ")
            .append(formatBytes(down)).append("/s\n")
    }

    /** Shows the speeds and the bytes moved in the last pass on the service notification. */
    fun notify(proxyTotal: Long, text: String, directTotal: Long) {
        val built = builder ?: return
        val ctx = context ?: return
        // Trimming drops the trailing newline left by appendSpeed; the subtext reads "proxy bytes
        // / direct bytes".
        built.setContentText(text.trim())
            .setStyle(NotificationCompat.BigTextStyle().bigText(text.trim()))
            .setSubText("${formatBytes(proxyTotal.toDouble())} / ${formatBytes(directTotal.toDouble())}")
        post(ctx, NOTIFICATION_ID, built.build())
    }

    /** A one-off notice, e.g. a core that failed to come back after a reload. */
    @JvmStatic
    fun show(context: Context, title: String, message: String) {
        createChannel(context)
        val notice = NotificationCompat.Builder(context, NotificationChannelType.VPN_SERVICE.channelId)
            .setSmallIcon(android.R.drawable.stat_notify_error)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .build()
        // Auto-cancel removes this notice when the user taps it.
        post(context, FAILURE_ID, notice)
    }

    @JvmStatic
    fun cancel() {
        stopSpeedNotification()
        // Only the service notification is removed; a posted failure notice stays.
        context?.let { NotificationManagerCompat.from(it).cancel(NOTIFICATION_ID) }
        builder = null
        context = null
    }

    private fun post(context: Context, id: Int, notification: Notification) {
        // A missing notification permission throws SecurityException, which is swallowed here.
        try {
            NotificationManagerCompat.from(context).notify(id, notification)
        } catch (e: SecurityException) {
            // Notifications not permitted: the service still runs.
        }
    }

    private fun createChannel(context: Context) {
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id, and recreating an existing channel is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val type = NotificationChannelType.VPN_SERVICE
            val channel = NotificationChannel(type.channelId, context.getString(type.titleResId), type.importance.toInt())
            context.getSystemService(android.app.NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }

    /**
     * Uses 1024-based steps, e.g. 1536 gives "1.5 KB" and 1048576 gives "1.0 MB"; String.format
     * uses the default locale, so the decimal separator may be a comma.
     */
    private fun formatBytes(bytes: Double): String = when {
        bytes >= 1024.0 * 1024 * 1024 -> String.format("%.1f GB", bytes / (1024.0 * 1024 * 1024))
        bytes >= 1024.0 * 1024 -> String.format("%.1f MB", bytes / (1024.0 * 1024))
        bytes >= 1024.0 -> String.format("%.1f KB", bytes / 1024.0)
        else -> String.format("%.0f B", bytes)
    }
}
