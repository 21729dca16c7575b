package com.belvetec.ang.ui.simple

import android.webkit.WebView
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import unnamed.AttemptCounter
import unnamed.CreativeArt
import unnamed.MutableStateRef
import unnamed.ReportLog
import unnamed.ReportTask

/**
 * Polls the WebView for a drawn creative: up to ten scans, one second apart, after a first
 * one-second wait. On a match it marks the slot skipped and stores the creative. Otherwise it asks
 * for a reload up to three times, then reports once.
 */
internal class AdPollingLoop(
    private val webView: WebView,
    private val consoleMessages: MutableList<String>,
    private val stopFlag: MutableStateRef<Boolean>,
    private val doneFlag: MutableStateRef<Boolean>,
    private val skipFlag: MutableStateRef<Boolean>,
    private val retryCounter: AttemptCounter,
    private val shownCreative: MutableStateRef<CreativeArt?>,
    private val reloadCounter: AttemptCounter
) {
    // Inspects the page and returns one of these shapes:
    //  frame        an iframe with a non-about: src (src and size),
    //  inline-ok    a readable iframe whose body holds img/canvas/video/picture,
    //  inline-empty a readable iframe whose body holds none of those,
    //  media        a visible img, canvas or ins element on the page itself,
    //  empty        nothing found, with the start of the page body attached.
    private val scanScript =
        "(function(){var f=document.querySelectorAll('iframe'),i,r,s,d,html;for(i=0;i<f.length;i++){r=f[i].getBoundingClientRect();if(r.width<=10||r.height<=10)continue;s=f[i].getAttribute('src')||'';if(s&&s.indexOf('about:')!==0)return 'frame|'+s.slice(0,70)+'|'+Math.round(r.width)+'x'+Math.round(r.height);try{d=f[i].contentDocument;if(d&&d.body){html=d.body.innerHTML;var drawn=html.indexOf('<img')>=0||html.indexOf('<canvas')>=0||html.indexOf('<video')>=0||html.indexOf('<picture')>=0;return (drawn?'inline-ok':'inline-empty')+'|'+Math.round(r.width)+'x'+Math.round(r.height)+'|'+html.slice(0,140)}}catch(e){}}var n=document.querySelectorAll('img,canvas,ins');for(i=0;i<n.length;i++){r=n[i].getBoundingClientRect();if(r.width>10&&r.height>10)return 'media|'+n[i].tagName+'|'+Math.round(r.width)+'x'+Math.round(r.height)}return 'empty|none|0x0|'+(document.body?document.body.innerHTML.slice(0,120):'')})()"

    /**
     * evaluateJavascript hands back its result JSON-encoded, so the string arrives wrapped in
     * quotes. matchesAllowed uses contains, so the quotes do not matter.
     */
    private suspend fun scanFrame(): String? =
        suspendCancellableCoroutine { cont ->
            webView.evaluateJavascript(scanScript) { cont.resume(it) }
        }

    // True when the scan result contains one of the accepted markers.
    private fun matchesAllowed(scan: String): Boolean =
        allowedPrefixes.any { scan.contains(it) }

    suspend operator fun invoke() {
        // Runs only while stopFlag is true.
        if (!stopFlag.value) return

        val startTime = System.currentTimeMillis()
        var attempt = 0
        var shown: String? = null
        delay(1_000)
        // With the first wait, a creative that never draws costs about 10 s: 1 s plus nine 1 s
        // gaps between ten scans.
        while (attempt < 10) {
            // Stops without logging if another path has already finished or skipped this slot.
            if (doneFlag.value || skipFlag.value) return
            val raw = scanFrame()
            if (raw != null && matchesAllowed(raw)) {
                shown = raw
                break
            }
            attempt++
            if (attempt < 10) delay(1_000)
        }
        if (shown != null) {
            skipFlag.value = true
            shownCreative.value = adCreative(webView)
            val img = shownCreative.value
            val ms = img?.let { "art ${it.frame.image.width}x${it.frame.image.height}" } ?: "no image"
            val elapsed = System.currentTimeMillis() - startTime
            val retryMsg = if (retryCounter.count > 0) " after ${retryCounter.count} empty attempt(s)" else ""
            ReportLog.log("shown ($ms, $shown) after ${elapsed}ms$retryMsg")
            // A success clears the empty-attempt count, so a later failure starts again from zero.
            retryCounter.count = 0
            return
        }
        // Nothing matched: scan once more for the log, retry up to three
        // times, then send a single report.
        val nothing = scanFrame() ?: "?"
        // Counts 0, 1 and 2 retry. The fourth failure in a row, with the count at 3, goes on to
        // report.
        if (retryCounter.count < 3) {
            retryCounter.count += 1
            ReportLog.log("attempt ${retryCounter.count} drew nothing ($nothing), retrying")
            // Returns without setting doneFlag, so a later run can try again.
            reloadCounter.count += 1
            return
        }
        ReportLog.log("no creative after ${retryCounter.count} attempts (last: $nothing)")
        // Diagnostics plus the first console messages, reported once.
        val diagnosticsText = diagnostics(webView)
        val suffix = consoleMessages.take(2).joinToString(" ; ")
        val messages = if (consoleMessages.isEmpty()) "" else " console=$suffix"
        val report = "$nothing | " + (diagnosticsText + messages)
        // ReportLog.reported is shared, so only the first loop that exhausts its retries sends a
        // report.
        if (!ReportLog.reported) {
            ReportLog.reported = true
            // A daemon thread does not keep the process alive while the report is being sent.
            Thread(ReportTask(report, 15), "zack-banner-report")
                .also { it.isDaemon = true }
                .start()
        }
        // Set only on the give-up path.
        doneFlag.value = true
    }
}
