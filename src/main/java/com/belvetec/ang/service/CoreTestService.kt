package com.belvetec.ang.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.belvetec.ang.dto.TestServiceMessage
import com.belvetec.ang.enums.NotificationChannelType
import com.zack.vpn.R
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import unnamed.AppSuspendCallback
import unnamed.NotificationHelper

/**
 * The real-ping test service: message 7 tests its servers in a PingWorker whose events the
 * callback (AppSuspendCallback label 0) turns into notices and broadcasts; the last worker to
 * finish stops the service. Stopping it (message 71) cancels the workers.
 */
class CoreTestService : Service() {
    @JvmField val workers = ConcurrentHashMap<PingWorker, Job>()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val message = intent?.getSerializableExtra("content") as? TestServiceMessage
        if (message?.key != 7) return START_NOT_STICKY
        val title = getString(R.string.app_name)
        startForeground(12, NotificationHelper.createBuilder(NotificationChannelType.CORE_TEST, this, title, getString(R.string.title_real_ping_all_server), null).build())
        val worker = Ref.ObjectRef<PingWorker>()
        worker.element = PingWorker(this, message.serverGuids, AppSuspendCallback(this, worker, message, intent.getStringExtra("requestId") ?: "", 0))
        workers[worker.element] = worker.element.job
        worker.element.start()
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        workers.keys.forEach { it.cancel() }
        workers.clear()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
