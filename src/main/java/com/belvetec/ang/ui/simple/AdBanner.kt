package com.belvetec.ang.ui.simple

import android.graphics.Bitmap
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import unnamed.ComposeRecorder
import unnamed.AndroidViewHost
import unnamed.AppContext
import unnamed.AttemptCounter
import unnamed.BitmapImage
import unnamed.ConfigParser
import unnamed.CreativeArt
import unnamed.MutableStateRef
import unnamed.UiComposer
import unnamed.WebViewLayoutListener
import unnamed.WebViewLifecycleObserver

/** The banner's HTTP client: the app's one client. */
internal val lazyDelegate: Lazy<OkHttpClient>
    get() = ConfigParser.lazyValue

/** Scan answers (AdPollingLoop) that mean the page drew a creative. */
internal val allowedPrefixes = listOf("frame|", "inline-ok|", "media|")

/** The largest image on the page, as the address it was loaded from, or "". */
private const val CREATIVE_SCRIPT =
    "(function(){var n=document.querySelectorAll('img'),b='',a=0,i,r;for(i=0;i<n.length;i++){r=n[i].getBoundingClientRect();if(r.width*r.height>a){a=r.width*r.height;b=n[i].currentSrc||n[i].src}}return b})()"

/** The creative the page drew, fetched again off the main thread; null when it is not an image or fails. */
internal suspend fun adCreative(webView: WebView): CreativeArt? {
    val raw = suspendCancellableCoroutine { cont -> webView.evaluateJavascript(CREATIVE_SCRIPT) { cont.resume(it) } }
    val src = runCatching { ConfigParser.gson.fromJson(raw, String::class.java) }.getOrNull()
    if (src.isNullOrBlank()) return null
    val image = withContext(Dispatchers.IO) { CreativeBitmapTask(src)() } ?: return null
    return CreativeArt(CreativeArt.Frame(image))
}

/** What the WebView shows, for a report. */
internal fun diagnostics(webView: WebView): String =
    "url=${webView.url} progress=${webView.progress} size=${webView.width}x${webView.height}"

/**
 * The banner: the ad network's page (the banner script URL that the remote config stores) in a
 * WebView, loaded on its first layout and polled until it draws a creative, which then shows as
 * an image. A page that draws nothing is reloaded up to three times, then reported once. A shown
 * banner reloads every 15 s while it is on screen, unless reloadEnabled is false (it defaults to
 * true: bit 0 of defaults).
 */
fun AdBanner(changed: Int, defaults: Int, recorder: ComposeRecorder, reloadEnabled: Boolean) {
    val composer = recorder as UiComposer
    composer.startRestartGroup(-1866532183)
    val reload = (defaults and 1) != 0 || reloadEnabled
    val url = AppContext.storage().decodeString("sample_ad_banner_script").orEmpty()
    if (url.isNotBlank()) {
        composer.startReplaceableGroup(-1866530411)
        val owner = composer.context as LifecycleOwner
        val loaded = composer.remember { MutableStateRef(false) }
        val done = composer.remember { MutableStateRef(false) }
        val shown = composer.remember { MutableStateRef(false) }
        val creative = composer.remember { MutableStateRef<CreativeArt?>(null) }
        val retryCounter = composer.remember { AttemptCounter() }
        val reloadCounter = composer.remember { AttemptCounter() }
        val consoleMessages = composer.remember { ArrayList<String>() }
        val webView = AndroidViewHost.render({ ctx ->
            WebView(ctx).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                        loaded.value = false
                        shown.value = false
                    }

                    override fun onPageFinished(view: WebView, url: String) {
                        loaded.value = true
                    }
                }
                webChromeClient = object : WebChromeClient() {
                    override fun onConsoleMessage(message: ConsoleMessage): Boolean {
                        consoleMessages.add(message.message())
                        return false
                    }
                }
                addOnLayoutChangeListener(WebViewLayoutListener(Ref.BooleanRef(), this, url))
            }
        }, composer)
        composer.disposableEffect(owner) {
            val observer = WebViewLifecycleObserver(webView, loaded, shown, done, retryCounter, reloadCounter)
            owner.lifecycle.addObserver(observer)
            fun() = owner.lifecycle.removeObserver(observer)
        }
        composer.launchedEffect(loaded.value, effect {
            AdPollingLoop(webView, consoleMessages, loaded, done, shown, retryCounter, creative, reloadCounter)()
        })
        composer.launchedEffect(reloadCounter.count, effect { ReloadTask(webView, reloadCounter)() })
        composer.launchedEffect(shown.value, effect {
            ZackAdReloadWatcher(reload, webView, owner, shown, done, reloadCounter)()
        })
        creative.value?.let { BitmapImage.render(it.frame.image, "Ad", composer) }
        composer.endReplaceableGroup(false)
    }
    composer.endRestartGroup()
}
