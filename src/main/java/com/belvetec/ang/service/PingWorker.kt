package com.belvetec.ang.service

import android.content.Context
import android.util.Log
import com.belvetec.ang.core.CoreConfigWriter
import com.belvetec.ang.dto.RealPingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import libv2ray.Libv2ray
import unnamed.AppContext
import unnamed.AppLogger
import unnamed.ProxyConfigResolver

/**
 * A real-ping run: measures each server's delay in turn through the core, on its own config, and
 * hands [callback] a Progress (the servers left) and a Result for each, then Finish.
 */
class PingWorker(private val context: Context, private val guids: List<String>, private val callback: (Any?) -> Any?) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The run; it starts with [start], once its owner has listed the worker. */
    @JvmField val job: Job = scope.launch(start = CoroutineStart.LAZY) {
        guids.forEachIndexed { i, guid ->
            ensureActive()
            callback(RealPingEvent.Progress((guids.size - i).toString()))
            callback(RealPingEvent.Result(measure(guid), guid))
        }
        callback(RealPingEvent.Finish(guids.size.toString()))
    }

    fun start() = job.start()

    fun cancel() = job.cancel()

    private fun measure(guid: String): Long {
        val config = ProxyConfigResolver.buildCoreConfig(context, guid) ?: return -1L
        // An unset preference falls back to the built-in URL; a failed measurement is -1.
        val testUrl = AppContext.storage().decodeString("pref_delay_test_url") ?: "https://www.gstatic.com/generate_204"
        return try {
            Libv2ray.measureOutboundDelay(CoreConfigWriter.write(config, false), testUrl)
        } catch (e: Exception) {
            AppLogger.log(Log.ERROR, "com.zack.vpn", "Failed to measure outbound delay", e)
            -1L
        }
    }
}
