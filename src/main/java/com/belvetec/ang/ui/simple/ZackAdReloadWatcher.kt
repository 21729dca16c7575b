package com.belvetec.ang.ui.simple

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay
import unnamed.AttemptCounter
import unnamed.MutableStateRef

internal class ZackAdReloadWatcher(
    private val reloadEnabled: Boolean,
    private val webView: WebView,
    private val lifecycleOwner: LifecycleOwner,
    private val adShown: MutableStateRef<Boolean>,
    private val visibilityFlag: MutableStateRef<Boolean>,
    private val retryCounter: AttemptCounter
) {
    /**
     * Runs only when an ad was shown and reloading is enabled. It loops until the coroutine is
     * cancelled at a delay.
     */
    suspend operator fun invoke() {
        if (!adShown.value) return
        if (!reloadEnabled) return
        // Every 15 s, bump the counter while the banner is on screen and resumed.
        delay(15_000)
        while (true) {
            val visible = webView.isShown && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            // Counts only while visibilityFlag is false, the view is shown and the lifecycle is at
            // least RESUMED.
            if (!visibilityFlag.value && visible) {
                retryCounter.count += 1
            }
            if (!reloadEnabled) break
            delay(15_000)
        }
    }
}
