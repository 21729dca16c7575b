package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belvetec.ang.enums.NotificationChannelType

/** The test and update services' progress notices: one builder kept per notification id. */
object NotificationHelper {
    @JvmField val builders = HashMap<Int, Any>()

    @JvmStatic
    fun getManager(context: Context): NotificationManager = context.getSystemService(NotificationManager::class.java)!!

    /** A silent ongoing notice on the channel of [type], opening [contentIntent] when tapped. */
    @JvmStatic
    fun createBuilder(type: NotificationChannelType, context: Context, title: String, text: String, contentIntent: PendingIntent?): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= 26) {
            getManager(context).createNotificationChannel(NotificationChannel(type.channelId, context.getString(type.titleResId), NotificationManager.IMPORTANCE_LOW))
        }
        return NotificationCompat.Builder(context, type.channelId)
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(contentIntent)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
    }
}
