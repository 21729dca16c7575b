/*
 * After a delay, asks the page in the WebView for a count of its media elements and the length of
 * its visible text. The reply goes to a callback built with the loading, error, answer, result and
 * finished states, the retry countdown and the URL.
 */
package com.belvetec.ang.ui.simple

import android.content.Context
import android.webkit.WebView
import kotlinx.coroutines.delay
import unnamed.AdJudgeWebCallback
import unnamed.Countdown
import unnamed.MutableStateRef

internal suspend fun judgeAdPage(
    webView: WebView,
    url: String,
    loadingState: MutableStateRef<Boolean>,
    context: Context,
    errorState: MutableStateRef<String?>,
    fetchTimeoutRetry: Countdown,
    answerState: MutableStateRef<Any?>,
    resultState: MutableStateRef<Any?>,
    finishedState: MutableStateRef<Any?>,
) {
    delay(1200)
    val cb = AdJudgeWebCallback(
        loadingState,
        errorState,
        answerState,
        resultState,
        finishedState,
        fetchTimeoutRetry,
        context,
        url,
    )
    // The script returns "media:text". For example, "3:540" means three img, iframe, video, canvas
    // or svg elements and 540 characters of trimmed body text; a missing body gives 0 for text.
    webView.evaluateJavascript(
        "(function(){var m=document.querySelectorAll('img,iframe,video,canvas,svg').length;" +
            "var t=(document.body&&document.body.innerText?document.body.innerText.trim().length:0);" +
            "return m+':'+t})()",
        cb,
    )
}
