/*
 * Loads the ad link into the WebView and polls every 400 ms for up to 12 seconds, until the loaded
 * flag turns true. If it never does, it logs a warning and reports a timed-out error through the
 * shared states.
 */
package com.belvetec.ang.ui.simple

import android.content.Context
import android.util.Log
import android.webkit.WebView
import kotlinx.coroutines.delay
import unnamed.AppLogger
import unnamed.Countdown
import unnamed.MutableStateRef
import unnamed.StringUtils

internal suspend fun awaitAdLoad(
    webView: WebView,
    urlState: MutableStateRef<String>,
    loadedState: MutableStateRef<Boolean>,
    errorState: MutableStateRef<String?>,
    resultState: MutableStateRef<Any?>,
    finishedState: MutableStateRef<Any?>,
    fetchTimeoutRetry: Countdown,
    context: Context,
) {
    // A blank link returns at once and leaves every state untouched.
    if (StringUtils.isBlank(urlState.value)) return
    // Clears the flag and error first, so a previous load cannot end the wait straight away.
    loadedState.value = false
    errorState.value = null
    webView.loadUrl(urlState.value)
    val t0 = System.currentTimeMillis()
    while (!isLoaded(loadedState) && System.currentTimeMillis() - t0 < 12_000L) {
        delay(400)
    }
    // The loop also exits on timeout, so the flag is checked again here.
    if (!loadedState.value) {
        AppLogger.log(Log.WARN, "ZackAdOverlay", "no answer from this link in 12000ms", null)
        reportError(
            loadedState,
            resultState,
            errorState,
            urlState,
            finishedState,
            fetchTimeoutRetry,
            context,
            "net::ERR_TIMED_OUT",
        )
    }
}
