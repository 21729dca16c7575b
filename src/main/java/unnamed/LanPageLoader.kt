package unnamed

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The LAN page: this service keeps a WebView that loads the local page at the address it is
 * started with (extra "lanIp"; DrawerActions 4 loads it) and checks it while it is held.
 */
class LanPageLoader : Service() {
    @JvmField var webView: WebView? = null
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val healthCheck = HealthCheckTask(this)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DrawerActions(this, intent?.getStringExtra("lanIp").orEmpty(), this, 4).invoke()
        return START_NOT_STICKY
    }

    /** Drops the page: its checks stop and its WebView is destroyed. */
    fun release() {
        handler.removeCallbacks(healthCheck)
        webView?.destroy()
        webView = null
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /**
         * This device's address on its local network: the first IPv4 address of an interface that
         * is up and is neither the loopback nor a point-to-point link (a VPN's tun), or "".
         */
        @JvmStatic
        fun lanAddress(): String {
            for (nif in NetworkInterface.getNetworkInterfaces()) {
                if (!nif.isUp || nif.isLoopback || nif.isPointToPoint) continue
                val address = nif.inetAddresses.toList().firstOrNull { it is Inet4Address && !it.isLinkLocalAddress }
                if (address != null) return address.hostAddress.orEmpty()
            }
            return ""
        }
    }
}

/** Keeps the LAN page's links in its own WebView (kind 0, the only one). */
class LocalPageClient(@JvmField val loader: LanPageLoader, @JvmField val kind: Byte) : WebViewClient()

/** Reloads the LAN page every 30 seconds once it has loaded, while its loader holds it. */
class HealthCheckTask(private val loader: LanPageLoader) : Runnable {
    override fun run() {
        val view = loader.webView ?: return
        if (view.progress == 100) {
            view.reload()
        }
        loader.handler.postDelayed(this, 30_000L)
    }
}
