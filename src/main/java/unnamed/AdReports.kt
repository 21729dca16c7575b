package unnamed

import android.content.Context
import android.net.Uri
import android.util.Log

/** The banner's log lines; [reported] once a banner that drew nothing was reported (one a run). */
object ReportLog {
    @Volatile
    var reported = false

    @JvmStatic
    fun log(message: String) = AppLogger.log(Log.INFO, "ZackBanner", message, null)
}

/** Sends one banner report, with the device and the app's last [lines] log lines, to the report endpoint. */
class ReportTask(private val report: String, private val lines: Int) : Runnable {
    override fun run() {
        val context = CrashReporter.appContext ?: return
        val text = ReportSender.buildReport("ExampleApp banner", ReportSender.collectDeviceInfo(context), null, RecentLogs.tail(lines), report, 0, null)
        ReportLog.log(if (ReportSender.send(ReportDestination.endpoint, ReportDestination.recipient, text)) "report sent" else "report not sent")
    }
}

/** An ad event (kind, event) in the app's log. */
object AdTracker {
    @JvmStatic
    fun track(context: Context, kind: String, event: String) =
        AppLogger.log(Log.INFO, "ZackAds", "$kind $event", null)
}

/** The Referer a creative is fetched with: the origin of the banner's page, as a browser sends it. */
fun RefererFormat(pageUrl: String): String = Uri.parse(pageUrl).let { "${it.scheme}://${it.host}/" }
