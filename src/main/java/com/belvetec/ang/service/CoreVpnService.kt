/*
 * Runs the device-wide VPN. onCreate registers the service in VpnServiceHolder and hands it to
 * CoreManager. onStartCommand establishes the TUN interface and starts the core on it, and
 * onDestroy undoes these steps. CoreManager.busy is raised around both start and stop so
 * ServiceControl.isBusy reports the transition. A failed start and a revocation both end through
 * stopService.
 */
package com.belvetec.ang.service

import android.app.Service
import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.util.Log
import com.belvetec.ang.core.CoreManager
import com.belvetec.ang.core.VpnServiceHolder
import com.belvetec.ang.handler.NotificationManager
import com.belvetec.ang.handler.ServiceControl
import com.belvetec.ang.root.RootLanSharing
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.net.InetAddress
import unnamed.AppContext
import unnamed.AppLogger
import unnamed.RootAccess

/** The VPN: a TUN interface for the whole device, with the core running on it. */
class CoreVpnService : VpnService(), ServiceControl {
    /**
     * This is set only after the core has started, and onDestroy closes and clears it.
     */
    private var tun: ParcelFileDescriptor? = null

    override fun onCreate() {
        super.onCreate()
        // The holder keeps only a weak reference, and onDestroy clears it.
        VpnServiceHolder.serviceRef = WeakReference(this)
        CoreManager.initCore(SoftReference(this))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A repeated start while the core runs keeps the current interface instead of establishing
        // a second one.
        if (CoreManager.controller.isRunning) {
            return START_STICKY
        }
        // The finally block resets busy even when establish or startCore throws.
        CoreManager.busy = true
        try {
            val guid = AppContext.getSelectedServer()
            val name = guid?.let { AppContext.getProfile(it)?.remarks }.orEmpty()
            val notification = NotificationManager.createServiceNotification(this, name)
            startForeground(NotificationManager.NOTIFICATION_ID, notification)
            val established = Builder()
                .setSession(name)
                .setMtu(1500)
                .addAddress(InetAddress.getByName("10.10.14.1"), 30)
                .addRoute(InetAddress.getByName("0.0.0.0"), 0)
                .addDnsServer(InetAddress.getByName("1.1.1.1"))
                .establish()
            // On either failure the descriptor is closed here, because tun is still unset and
            // onDestroy would not close it.
            if (established == null || !CoreManager.startCore(established)) {
                AppLogger.log(Log.ERROR, "com.zack.vpn", "StartCore-VPN: failed to start", null)
                established?.close()
                stopService()
                return START_NOT_STICKY
            }
            tun = established
            // Root is checked only when the preference is on and RootAccess.granted is still null.
            // Lan sharing is started in either case.
            if (AppContext.storage().decodeBool("pref_root_lan_sharing", false) && RootAccess.granted == null) {
                RootAccess.check(this)
            }
            RootLanSharing.startLanSharing(this)
        } finally {
            CoreManager.busy = false
        }
        return START_STICKY
    }

    override fun onRevoke() {
        stopService()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sharing is stopped and the core released before the interface they use is closed.
        RootLanSharing.stopLanSharing(this)
        CoreManager.releaseCore()
        NotificationManager.cancel()
        tun?.close()
        tun = null
        VpnServiceHolder.serviceRef = null
    }

    override fun getService(): Service = this

    override fun stopService() {
        CoreManager.busy = true
        try {
            CoreManager.stopCore()
            // STOP_FOREGROUND_REMOVE also removes the notice posted in onStartCommand.
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        } finally {
            CoreManager.busy = false
        }
    }
}
