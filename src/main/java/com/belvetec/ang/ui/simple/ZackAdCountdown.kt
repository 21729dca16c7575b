/*
 * Counts a visible ad down one tick per second. It then stamps the show time, saves today's date
 * with the incremented show count, tracks a shown event and calls the finish callback.
 */
package com.belvetec.ang.ui.simple

import android.content.Context
import kotlinx.coroutines.delay
import unnamed.AdDailyLimit
import unnamed.AdTracker
import unnamed.AppContext
import unnamed.Countdown
import unnamed.MutableStateRef

internal suspend fun runAdCountdown(
    context: Context,
    visibleState: MutableStateRef<Boolean>,
    countdown: Countdown,
    onFinishedState: MutableStateRef<() -> Any?>,
) {
    // A hidden ad returns here, so no show is counted or tracked.
    if (!visibleState.value) return
    while (countdown.count() > 0) {
        delay(1000)
        countdown.setCount(countdown.count() - 1)
    }
    // record this show in today's ad count
    AdDailyLimit.lastShownMillis = System.currentTimeMillis()
    val today = AdDailyLimit.today()
    // If shownCount() gives 2, then 3 is saved alongside today's date.
    val newCount = AdDailyLimit.shownCount() + 1
    AppContext.settings.encode("zack_ads_day", today)
    AppContext.settings.encode("zack_ads_day_count", newCount)
    AdTracker.track(context, "interstitial", "shown")
    onFinishedState.value()
}
