package com.belvetec.ang.ui.simple

import android.webkit.WebView
import unnamed.AttemptCounter

internal class ReloadTask(
    private val webView: WebView,
    private val retryCounter: AttemptCounter
) {
    /**
     * Reloads only once at least one attempt has been counted.
     */
    operator fun invoke() {
        if (retryCounter.count > 0) {
            webView.reload()
        }
    }
}
