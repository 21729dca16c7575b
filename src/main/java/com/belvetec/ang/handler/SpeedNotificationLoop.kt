/*
 * Polls the core's outbound traffic counters every three seconds and turns them into proxy and
 * direct speed text for a notification. Each pass divides the byte totals by the seconds since
 * NotificationManager.lastQueryMillis, then writes that timestamp back. The idle flag in idleRef
 * is shared with the caller: it is read at the start of a pass and rewritten at its end.
 */
package com.belvetec.ang.handler

import android.util.Log
import com.belvetec.ang.core.CoreTrafficStats
import com.belvetec.ang.dto.OutboundTrafficStat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref
import unnamed.AppLogger

private suspend fun CoroutineScope.runSpeedLoop(idleRef: Ref.BooleanRef) {
    while (isActive) {
        val idle = idleRef.element
        val now = System.currentTimeMillis()
        val elapsedMs = now - NotificationManager.lastQueryMillis
        // If under 3000 ms have passed, the pass resets the timestamp, keeps the idle flag and
        // sleeps, so the next pass measures a full interval and never divides by a tiny elapsed
        // time.
        if (elapsedMs < 3000L) {
            AppLogger.log(Log.WARN, "com.zack.vpn", "Query interval too short: ${elapsedMs}ms, skipping", null)
            NotificationManager.lastQueryMillis = now
            idleRef.element = idle
            delay(3000L)
            continue
        }
        // Example: 6000 ms gives 6.0 s, so 1200000 uplink bytes show as 200000 bytes per second.
        val elapsedSec = elapsedMs / 1000.0

        val controller = CoreTrafficStats.controller
        // With the core stopped nothing is queried and all four totals stay zero.
        val stats = if (!controller.isRunning) {
            emptyList()
        } else {
            // Entries are "tag,direction,value", separated by ';'.
            val raw = controller.queryAllOutboundTrafficStats()
            val parsed = ArrayList<OutboundTrafficStat>()
            for (entry in raw.split(';')) {
                if (entry.isBlank()) continue
                // An entry with fewer than three parts is skipped, and so is one whose third part
                // is not a whole number. Example: "proxy,uplink,512" gives tag "proxy", direction
                // "uplink", 512 bytes.
                val parts = entry.split(',', limit = 3)
                if (parts.size != 3) continue
                val value = parts[2].toLongOrNull() ?: continue
                parsed.add(OutboundTrafficStat(parts[0], parts[1], value))
            }
            parsed
        }
        var proxyUp = 0L
        var proxyDown = 0L
        var directUp = 0L
        var directDown = 0L
        for (stat in stats) {
            // Tag "direct" counts as direct and "block" is ignored; every other tag is summed as
            // proxy. Directions other than uplink and downlink are dropped.
            when (stat.tag) {
                "direct" -> if (stat.direction == "uplink") {
                    directUp += stat.bytes
                } else if (stat.direction == "downlink") {
                    directDown += stat.bytes
                }

                "block" -> Unit
                else -> if (stat.direction == "uplink") {
                    proxyUp += stat.bytes
                } else if (stat.direction == "downlink") {
                    proxyDown += stat.bytes
                }
            }
        }
        val proxyTotal = proxyUp + proxyDown
        val directTotal = directUp + directDown

        val everythingZero = (proxyTotal + directTotal) == 0L
        // The notification is skipped only when this pass and the one before were both all zero.
        // So the first zero pass after traffic still posts a zero speed, and later zero passes
        // post nothing until traffic returns.
        if (!everythingZero || !idle) {
            val text = buildString {
                NotificationManager.appendSpeed(this, "proxy", proxyUp / elapsedSec, proxyDown / elapsedSec)
                NotificationManager.appendSpeed(this, "direct", directUp / elapsedSec, directDown / elapsedSec)
            }
            NotificationManager.notify(proxyTotal, text, directTotal)
        }
        NotificationManager.lastQueryMillis = now
        idleRef.element = everythingZero
        delay(3000L)
    }
}

/** [NotificationManager.startSpeedNotification] reaches the private loop above through this. */
internal suspend fun CoroutineScope.speedLoop(idleRef: Ref.BooleanRef) = runSpeedLoop(idleRef)
