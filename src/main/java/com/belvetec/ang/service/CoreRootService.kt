/*
 * Runs the core in root mode as an Android service. onCreate initialises the core with a soft
 * reference to the service. onStartCommand refreshes the plan, starts the core, then launches an
 * IO coroutine that swaps in transparent-proxy rules through the root shell. onDestroy waits for
 * that coroutine before it removes the rules and releases the core. ServiceControl exposes the
 * service and a way to stop it.
 */
package com.belvetec.ang.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.belvetec.ang.core.CoreManager
import com.belvetec.ang.handler.PlanFetcher
import java.lang.ref.SoftReference
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AppLogger
import unnamed.LocaleHelper
import unnamed.RootProxyManager
import unnamed.RootShell
import unnamed.ServiceControl

class CoreRootService : Service(), ServiceControl {
    /**
     * Setup coroutine from the most recent start that launched one. onDestroy cancels and joins it
     * before removing the rules.
     */
    var job: Job? = null
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PlanFetcher.refresh()

        val logger = AppLogger
        logger.log(Log.INFO, "com.example.vpn", "StartCore-Root: command received", null)

        // A repeat start while the core runs leaves the existing rules and job untouched.
        if (CoreManager.coreController.isRunning) {
            logger.log(Log.INFO, "com.example.vpn", "StartCore-Root: Core is already running", null)
            return Service.START_STICKY
        }

        // If the core fails to start, the service stops itself and asks the system not to restart
        // it.
        if (!CoreManager.startCore(null)) {
            logger.log(Log.ERROR, "com.example.vpn", "StartCore-Root: core failed to start", null)
            stopSelf()
            return Service.START_NOT_STICKY
        }

        // Rule setup runs on the IO dispatcher so onStartCommand returns at once. The core is
        // already running while the rules are being installed.
        job = CoroutineScope(Dispatchers.IO).launch {
            // Clear any leftover rules before installing the proxy rules
            RootProxyManager.removeRules(this@CoreRootService)

            // The core has already started here, so stopSelf leads to onDestroy, which releases
            // it.
            val script = RootProxyManager.buildRules(
                this@CoreRootService,
                enableTransparentProxy = true,
                enableClientSharing = false
            ) ?: run {
                logger.log(Log.ERROR, "com.example.vpn", "StartCore-Root: failed to start root mode, stopping", null)
                stopSelf()
                return@launch
            }

            val setupResult = RootShell.execute(this@CoreRootService, "setup_rules.sh", script)

            // On a nonzero exit, the partly applied rules are removed before the service stops.
            if (setupResult.exitCode != 0) {
                logger.log(Log.ERROR, "com.example.vpn", "RootProxyManager: setup failed, rolling back:\n${setupResult.output}", null)
                RootProxyManager.removeRules(this@CoreRootService)
                logger.log(Log.ERROR, "com.example.vpn", "StartCore-Root: failed to start root mode, stopping", null)
                stopSelf()
            }
        }

        // START_STICKY is returned even though the coroutine may still fail and stop the service
        // later.
        return Service.START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        AppLogger.log(Log.INFO, "com.example.vpn", "StartCore-Root: Service created", null)
        CoreManager.initCore(SoftReference(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Blocks the calling thread until the setup coroutine ends, so that coroutine cannot
        // install rules after removeRules below has run.
        runBlocking(EmptyCoroutineContext) {
            job?.cancelAndJoin()
        }

        RootProxyManager.removeRules(this)
        AppLogger.log(Log.INFO, "com.example.vpn", "RootProxyManager: rules removed", null)

        CoreManager.releaseCore()
    }

    override fun getService(): Service {
        return this
    }

    override fun stopService() {
        stopSelf()
    }

    override fun attachBaseContext(newBase: Context?) {
        // A null base context is passed on unwrapped; otherwise it is wrapped by LocaleHelper.
        super.attachBaseContext(newBase?.let { LocaleHelper.wrap(it) })
    }
}
