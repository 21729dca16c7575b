/*
 * Clears the clock every two seconds; with running false it clears, waits two seconds, and clears
 * again.
 */
package com.belvetec.ang.ui.simple

import kotlinx.coroutines.delay
import unnamed.MutableStateRef

internal suspend fun sessionClockResetEffect(running: Boolean, clock: MutableStateRef<Long?>) { do { clock.value = null; delay(2000L) } while (running); clock.value = null }
