package com.belvetec.ang.core

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.core.content.ContextCompat
import com.belvetec.ang.handler.NotificationManager
import com.belvetec.ang.handler.ServiceControl
import java.lang.ref.SoftReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import libv2ray.CoreCallbackHandler
import libv2ray.CoreController
import libv2ray.Libv2ray
import unnamed.AppContext
import unnamed.AppLogger
import unnamed.Broadcasts
import unnamed.ProxyConfigResolver

/**
 * The core's lifecycle for the running service. Messages to the screens go on
 * [ACTION_ACTIVITY] with key 11 running / 12 not running (answering key 1), 31 started,
 * 32 start failed (content: the reason) and 41 stopped; on [ACTION_SERVICE] key 1 asks for the
 * state and key 4 stops the service.
 */
object CoreManager : CoreCallbackHandler {
    const val ACTION_SERVICE = "com.example.vpn.action.service"
    const val ACTION_ACTIVITY = "com.example.vpn.action.activity"

    @JvmField
    val controller: CoreController = Libv2ray.newCoreController(this)

    val coreController: CoreController get() = controller

    @JvmField
    @Volatile
    var reloading = false

    @JvmField
    @Volatile
    var busy = false

    /** The TUN interface the core runs on; null in root mode. */
    @JvmField
    var vpnInterface: ParcelFileDescriptor? = null

    /** Coroutines that live as long as the core runs (the speed notification). */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var serviceControl: SoftReference<ServiceControl>? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val control = serviceControl?.get() ?: return
            when (intent.getIntExtra("key", 0)) {
                1 -> Broadcasts.sendMessage(control.getService(), ACTION_ACTIVITY, if (controller.isRunning) 11 else 12, "", null)
                4 -> control.stopService()
            }
        }
    }

    @JvmStatic
    fun getService(): Service? = serviceControl?.get()?.getService()

    @JvmStatic
    fun initCore(control: SoftReference<ServiceControl>) {
        serviceControl = control
        val service = control.get()?.getService() ?: return
        ContextCompat.registerReceiver(service, receiver, IntentFilter(ACTION_SERVICE), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    @JvmStatic
    fun startCore(vpnInterface: ParcelFileDescriptor?): Boolean = startCore(getService(), vpnInterface, false)

    /**
     * Starts the core on the selected server's config. On a reload a failure is thrown to the
     * caller; otherwise it is reported (key 32) and false returned.
     */
    @JvmStatic
    fun startCore(service: Service?, vpnInterface: ParcelFileDescriptor?, reload: Boolean): Boolean {
        if (service == null) return false
        try {
            val guid = AppContext.getSelectedServer() ?: error("No server selected")
            val context = ProxyConfigResolver.buildCoreConfig(service, guid) ?: error("Failed to resolve the selected server")
            this.vpnInterface = vpnInterface
            // Root mode and LAN sharing send redirected connections to the core.
            val redirect = vpnInterface == null || AppContext.storage().decodeBool("pref_root_lan_sharing", false)
            controller.startLoop(CoreConfigWriter.write(context, redirect), vpnInterface?.fd ?: 0)
        } catch (e: Exception) {
            if (reload) throw e
            AppLogger.log(Log.ERROR, "com.zack.vpn", "StartCore-Manager: Failed to start core", e)
            Broadcasts.sendMessage(service, ACTION_ACTIVITY, 32, e.message ?: e.javaClass.simpleName, null)
            return false
        }
        if (!reload) {
            Broadcasts.sendMessage(service, ACTION_ACTIVITY, 31, "", null)
        }
        NotificationManager.startSpeedNotification()
        return true
    }

    @JvmStatic
    fun stopCore() {
        val service = getService()
        NotificationManager.stopSpeedNotification()
        if (controller.isRunning) {
            try {
                controller.stopLoop()
            } catch (e: Exception) {
                AppLogger.log(Log.ERROR, "com.zack.vpn", "StartCore-Manager: Failed to stop core", e)
            }
        }
        if (service != null) {
            Broadcasts.sendMessage(service, ACTION_ACTIVITY, 41, "", null)
        }
    }

    @JvmStatic
    fun releaseCore() {
        stopCore()
        val service = getService()
        if (service != null) {
            runCatching { service.unregisterReceiver(receiver) }
        }
        serviceControl = null
        vpnInterface = null
    }

    override fun startup(): Long {
        AppLogger.log(Log.INFO, "com.zack.vpn", "StartCore-Manager: core started", null)
        return 0
    }

    override fun shutdown(): Long {
        AppLogger.log(Log.INFO, "com.zack.vpn", "StartCore-Manager: core stopped", null)
        return 0
    }

    override fun onEmitStatus(code: Long, message: String?): Long {
        AppLogger.log(Log.DEBUG, "com.zack.vpn", "StartCore-Manager: $message", null)
        return 0
    }
}
