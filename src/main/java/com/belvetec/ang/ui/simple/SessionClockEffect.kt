/*
 * Clears the clock, then sets it each second to the elapsed session time taken from the wall
 * clock.
 */
package com.belvetec.ang.ui.simple

import unnamed.MutableStateRef
import unnamed.SessionClock
import kotlinx.coroutines.delay

/**
 * running is a fixed argument, so the loop stops only when cancelled.
 */
internal suspend fun sessionClockEffect(running: Boolean, clock: MutableStateRef<Long?>) { clock.value = null; while (running) { clock.value = SessionClock.elapsed(System.currentTimeMillis()); delay(1000L) } }
