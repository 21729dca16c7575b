package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import com.belvetec.ang.core.CoreManager
import com.belvetec.ang.service.CoreRootService
import com.belvetec.ang.service.CoreVpnService
import com.belvetec.ang.ui.simple.SimpleActivity

/** Starts and stops the VPN session (the VPN service, or the root-mode one), on the main thread. */
object SessionManager {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun start(context: Context) {
        handler.post {
            // Root mode (any mode but "VPN") runs the core behind root firewall rules: no VPN to consent to.
            if ((AppContext.storage().decodeString("pref_mode") ?: "VPN") != "VPN") {
                context.startService(Intent(context, CoreRootService::class.java))
                return@post
            }
            // The user has not let this app run a VPN yet: ask (from a screen); back from the
            // system's consent screen, the home screen connects (connect on resume).
            val consent = VpnService.prepare(context)
            if (consent != null) {
                AppLogger.log(Log.WARN, "com.zack.vpn", "SessionManager: VPN permission not granted", null)
                if (context is SimpleActivity) context.vpnConsentLauncher.launch(consent) else if (context is Activity) context.startActivity(consent)
                return@post
            }
            val intent = Intent(context, CoreVpnService::class.java)
            if (Build.VERSION.SDK_INT >= 26) ContextCompat.startForegroundService(context, intent) else context.startService(intent)
        }
    }

    @JvmStatic
    fun stop(context: Context) {
        Broadcasts.sendMessage(context, CoreManager.ACTION_SERVICE, 4, "", null)
    }
}
