/*
 * Reports this app's upload and download bytes per second from TrafficStats counters read each
 * second.
 */
package com.belvetec.ang.ui.simple

import android.net.TrafficStats
import android.os.Process
import kotlinx.coroutines.delay
import unnamed.MutableStateRef

/**
 * Both rates are reset to zero even when disabled, and each delta is clamped at zero: 5000 then
 * 7000 bytes gives 2000, while a drop gives 0.
 */
internal suspend fun trafficSpeedEffect(enabled: Boolean, txSpeed: MutableStateRef<Long?>, rxSpeed: MutableStateRef<Long?>) { txSpeed.value = 0L; rxSpeed.value = 0L; if (!enabled) return; val uid = Process.myUid(); var previousTx = TrafficStats.getUidTxBytes(uid); var previousRx = TrafficStats.getUidRxBytes(uid); delay(1000L); while (true) { val currentTx = TrafficStats.getUidTxBytes(uid); val currentRx = TrafficStats.getUidRxBytes(uid); txSpeed.value = (currentTx - previousTx).coerceAtLeast(0L); rxSpeed.value = (currentRx - previousRx).coerceAtLeast(0L); previousTx = currentTx; previousRx = currentRx; delay(1000L) } }
