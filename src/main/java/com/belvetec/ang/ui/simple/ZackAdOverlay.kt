package com.belvetec.ang.ui.simple

import android.content.Context
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.JsonObject
import com.zack.vpn.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import unnamed.AdRequester
import unnamed.AdTracker
import unnamed.AndroidViewHost
import unnamed.AppContext
import unnamed.AppLogger
import unnamed.ConfigParser
import unnamed.Countdown
import unnamed.ModifierCompanion
import unnamed.ModifierFactory
import unnamed.MutableStateRef
import unnamed.Sizing
import unnamed.StringResources
import unnamed.SurfaceBox
import unnamed.TextUtil
import unnamed.UiComposer

/** Seconds an interstitial shows before it closes. */
private const val AD_SECONDS = 5

/** One of the ad pages that the cached remote config lists ("ads"), or "" for none. */
fun adPageUrl(): String {
    val cached = AppContext.storage().decodeString("zack_remote_config") ?: return ""
    val ads = runCatching { ConfigParser.gson.fromJson(cached, JsonObject::class.java)?.getAsJsonArray("ads") }.getOrNull() ?: return ""
    return ads.mapNotNull { it.asString.takeUnless(String::isBlank) }.randomOrNull() ?: ""
}

internal fun isLoaded(loadedState: MutableStateRef<Boolean>): Boolean = loadedState.value

/**
 * The ad page failed with [error] (as the WebView names it): logged and tracked, the countdown is
 * cleared and the overlay finishes without counting an ad.
 */
internal fun reportError(
    loadedState: MutableStateRef<Boolean>,
    resultState: MutableStateRef<Any?>,
    errorState: MutableStateRef<String?>,
    urlState: MutableStateRef<String>,
    finishedState: MutableStateRef<Any?>,
    countdown: Countdown,
    context: Context,
    error: String,
) {
    AppLogger.log(Log.WARN, "ZackAdOverlay", "ad page ${urlState.value} failed: $error", null)
    loadedState.value = false
    resultState.value = false
    errorState.value = error
    countdown.setCount(0)
    AdTracker.track(context, "interstitial", "error")
    (finishedState.value as Function0<*>).invoke()
}

/** The judge launched when the ad page has finished loading. */
class `ZackAdOverlayKt$ZackAdOverlay$judge$1$1$1`(
    private val webView: WebView,
    private val url: String,
    private val loadedState: MutableStateRef<Boolean>,
    private val context: Context,
    private val errorState: MutableStateRef<String?>,
    private val countdown: AdRequester,
    private val answerState: MutableStateRef<Any?>,
    private val resultState: MutableStateRef<Any?>,
    private val finishedState: MutableStateRef<Any?>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        judgeAdPage(webView, url, loadedState, context, errorState, countdown, answerState, resultState, finishedState)
}

/**
 * The interstitial over the screen: the ad page in a WebView. Once the page is judged to show an
 * ad, the countdown runs and onFinished closes it; a page that fails or does not answer in time
 * ends in its error and finishes too. Close dismisses it at any time.
 */
fun ZackAdOverlay(url: String, onFinished: () -> Any?, onDismiss: () -> Any?, composer: UiComposer) {
    composer.startRestartGroup(-1301154125)
    val context = composer.context
    val scope = composer.scope
    val urlState = composer.remember { MutableStateRef(url) }
    val loadedState = composer.remember { MutableStateRef(false) }
    val errorState = composer.remember { MutableStateRef<String?>(null) }
    val answerState = composer.remember { MutableStateRef<Any?>(null) }
    val resultState = composer.remember { MutableStateRef<Any?>(null) }
    val finishedState = composer.remember { MutableStateRef<Any?>(onFinished) }.also { it.value = onFinished }
    val dismissState = composer.remember { MutableStateRef(onDismiss) }.also { it.value = onDismiss }
    val countdown = composer.remember { AdRequester(AD_SECONDS) }
    val judge = composer.remember {
        AdJudgeAction(scope, MutableStateRef<Any?>(null), loadedState, context, errorState, countdown, answerState, resultState, finishedState)
    }
    val webView = AndroidViewHost.render({ ctx ->
        WebView(ctx).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    judge.invoke(view, url)
                }

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    if (request.isForMainFrame) {
                        reportError(loadedState, resultState, errorState, urlState, finishedState, countdown, context, error.description.toString())
                    }
                }
            }
        }
    }, composer)
    composer.launchedEffect(urlState.value, effect {
        awaitAdLoad(webView, urlState, loadedState, errorState, resultState, finishedState, countdown, context)
    })
    composer.launchedEffect(loadedState.value, effect {
        @Suppress("UNCHECKED_CAST")
        runAdCountdown(context, loadedState, countdown, finishedState as MutableStateRef<() -> Any?>)
    })
    val status = if (loadedState.value) {
        StringResources.formattedStringResource(R.string.zack_ad_closes_in, arrayOf(countdown.count()), composer)
    } else {
        StringResources.stringResource(R.string.zack_ad_loading, composer)
    }
    TextUtil.text(status, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
    val close = ModifierFactory.clickableWithDefaults(Sizing.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), true, null, { dismissAd(dismissState) }, 0)
    SurfaceBox.render(close, SimpleActivity.panelShape, 0L, 0L, 0.0f, 0.0f, { c: Any?, _: Any? ->
        TextUtil.text(StringResources.stringResource(R.string.zack_ad_close, c as UiComposer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 262142)
    }, composer, 0, 124)
    composer.endRestartGroup()
}

/** A suspend block as the renderer's LaunchedEffect takes it. */
@Suppress("UNCHECKED_CAST")
internal fun effect(block: suspend CoroutineScope.() -> Unit) = block as Function2<Any?, Any?, Any?>
