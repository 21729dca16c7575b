package com.belvetec.ang.ui.simple

import android.os.Looper
import android.webkit.WebView
import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.enums.EConfigType
import com.belvetec.ang.handler.TestHosts
import com.belvetec.ang.service.CoreVpnService
import com.belvetec.ang.service.ShadowTunBuilder
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.shadows.ShadowWebView
import unnamed.AdDailyLimit
import unnamed.AppContext
import unnamed.UiComposer
import unnamed.UiNode

/** The host's part of a WebView's layout (the engine sets its frame), which Robolectric's WebView leaves out. */
@Implements(WebView::class)
class ShadowLaidOutWebView : ShadowWebView() {
    @RealObject
    private lateinit var web: WebView

    @Implementation
    protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        val access = WebView::class.java.declaredClasses.first { it.simpleName == "PrivateAccess" }
        val superSetFrame = access.getMethod("super_setFrame", Int::class.java, Int::class.java, Int::class.java, Int::class.java)
        return superSetFrame.invoke(access.getDeclaredConstructor(WebView::class.java).newInstance(web), left, top, right, bottom) as Boolean
    }
}

/**
 * The ads on the ad network's stand-in (stubs/ads). Robolectric's WebView runs no page: where the
 * code waits on the page (its load, its answer to a script), the test answers as the stand-in page
 * would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class AdsTest {
    private val main = shadowOf(Looper.getMainLooper())

    @Before
    fun freeUserWithAdsOn() {
        AdDailyLimit.lastShownMillis = 0
        AppContext.storage().encode("zack_remote_config", """{"ads":["https://content.example/ads/interstitial.html"],"showOnConnect":true,"minIntervalSeconds":300}""")
        AppContext.saveProfile(ProfileItem(EConfigType.VLESS, remarks = "Tokyo", serverAddress = "203.0.113.7", serverPort = "443", password = "id-1"), "g1")
        AppContext.setSelectedServer("g1")
        ShadowVpnService.setPrepareResult(null)
    }

    private fun launch(): Pair<SimpleActivity, UiComposer> {
        val activity = Robolectric.buildActivity(SimpleActivity::class.java).create().start().resume().get()
        main.idle()
        return activity to UiComposer.of(activity)
    }

    private fun UiNode.all(): List<UiNode> = listOf(this) + children.flatMap { it.all() }

    private fun webView(ui: UiComposer) = ui.root().all().first { it.kind == "AndroidView" }.view as WebView

    /** The host's part: the page the WebView was given has finished loading. */
    private fun pageFinished(web: WebView) = web.webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)

    /** The page's answer to the last script the app ran in it. */
    private fun answer(web: WebView, value: String) = shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(value)

    /** Waits (up to 5 s) for a fetch off the main thread to show [text]. */
    private fun waitFor(ui: UiComposer, text: String) {
        for (i in 0 until 50) {
            if (ui.dump().contains(text)) return
            Thread.sleep(100)
            main.idle()
        }
        assertTrue(ui.dump(), ui.dump().contains(text))
    }

    /** Taps the connect switch, lets the system start the VPN service, then taps it again. */
    private fun connectAndDisconnect(ui: UiComposer) {
        ui.root().all().first { it.kind == "Switch" }.onClick.invoke()
        main.idle()
        Robolectric.buildService(CoreVpnService::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService).create().startCommand(0, 1)
        main.idle()
        ui.root().all().first { it.kind == "Switch" }.onClick.invoke()
        main.idle()
    }

    @Test
    fun disconnectPromptsOnceAnIntervalThenTheOverlayCountsDownAndTheDailyLimitHolds() {
        val (_, ui) = launch()
        connectAndDisconnect(ui)
        ui.click("Not now")
        main.idle()
        assertEquals("Ad cancelled, not connected", ShadowToast.getTextOfLatestToast())
        connectAndDisconnect(ui)
        assertFalse(ui.dump(), ui.dump().contains("Watch the ad"))

        AdDailyLimit.lastShownMillis -= 301_000 // the config's 300 s have passed
        connectAndDisconnect(ui)
        ui.click("Watch the ad")
        main.idle()
        val page = webView(ui)
        assertEquals("https://content.example/ads/interstitial.html", shadowOf(page).lastLoadedUrl)
        pageFinished(page)
        main.idleFor(Duration.ofMillis(1200))
        // stubs/ads/interstitial.html's answer to the judge: one image, 18 characters of text.
        answer(page, "\"1:18\"")
        main.idleFor(Duration.ofMillis(400))
        assertTrue(ui.dump(), ui.dump().contains("The ad closes in 5 s"))
        main.idleFor(Duration.ofSeconds(5))
        assertFalse(ui.dump(), ui.dump().contains("Close"))
        assertEquals(1L, AppContext.storage().decodeLong("zack_ads_day_count", 0L))

        AppContext.storage().encode("zack_ads_day_count", AdDailyLimit.MAX_PER_DAY)
        AdDailyLimit.lastShownMillis = 0
        connectAndDisconnect(ui)
        assertFalse(ui.dump(), ui.dump().contains("Watch the ad"))
    }

    /** The load wait reads the wall clock: instrumenting its package puts it on Robolectric's clock. */
    @Test
    @Config(instrumentedPackages = ["com.belvetec.ang.ui.simple"])
    fun anAdPageThatNeverLoadsTimesOutAndTheOverlayCloses() {
        ShadowLog.clear()
        val (activity, ui) = launch()
        activity.proceedWithAd()
        main.idle()
        assertTrue(ui.dump(), ui.dump().contains("Loading the ad…"))
        main.idleFor(Duration.ofSeconds(13))
        assertFalse(ui.dump(), ui.dump().contains("Close"))
        assertTrue(ShadowLog.getLogsForTag("ZackAdOverlay").any { it.msg.endsWith("failed: net::ERR_TIMED_OUT") })
        assertEquals(0L, AppContext.storage().decodeLong("zack_ads_day_count", 0L))
    }

    @Test
    fun promoCarouselShowsThePicturesFromTheLocalEndpointAndTurnsAfterTheInterval() {
        val server = TestHosts.serve { MockResponse().setBody(Buffer().write(File("stubs/ads/creative.png").readBytes())) }
        try {
            AppContext.storage().encode("zack_promo_index", """{"images":["https://promo-api.example/1.png","https://promo-api.example/2.png"],"intervalMs":4000}""")
            val (_, ui) = launch()
            waitFor(ui, "Image \"Promo 1/2\" icon=320x50")
            main.idleFor(Duration.ofSeconds(4))
            waitFor(ui, "Image \"Promo 2/2\" icon=320x50")
            assertEquals(setOf("/1.png", "/2.png"), generateSequence { server.takeRequest(1, TimeUnit.SECONDS) }.map { it.path }.filter { it!!.endsWith(".png") }.take(2).toSet())
        } finally {
            TestHosts.stop(server)
        }
    }

    @Test
    @Config(shadows = [ShadowLaidOutWebView::class])
    fun bannerShowsTheCreativeFromTheLocalEndpointAndReloadsOnItsTimer() {
        val server = TestHosts.serve { request ->
            MockResponse().setBody(Buffer().write(File("stubs" + request.path).readBytes()))
        }
        try {
            AppContext.storage().encode("sample_ad_banner_script", "https://content.example/ads/banner.html")
            // Made visible, so that the banner's WebView is laid out; the free-server list (the
            // server selector, showing the selected "Tokyo") holds the banner slot.
            val activity = Robolectric.buildActivity(SimpleActivity::class.java).setup().get()
            main.idle()
            val ui = UiComposer.of(activity)
            ui.click("Tokyo")
            main.idleFor(Duration.ofMillis(100))
            val page = webView(ui)
            assertEquals("https://content.example/ads/banner.html", shadowOf(page).lastLoadedUrl)
            pageFinished(page)
            // The banner's first scan, about a second after the load.
            for (i in 0 until 30) {
                if (shadowOf(page).lastEvaluatedJavascriptCallback != null) break
                main.idleFor(Duration.ofMillis(100))
            }
            // stubs/ads/banner.html's answers: its image drew at 320x50, and the image's address.
            answer(page, "\"media|IMG|320x50\"")
            main.idle()
            answer(page, "\"https://content.example/ads/creative.png\"")
            waitFor(ui, "Image \"Ad\" icon=320x50")
            val fetch = generateSequence { server.takeRequest(1, TimeUnit.SECONDS) }.first { it.path == "/ads/creative.png" }
            assertEquals("https://content.example/", fetch.getHeader("Referer"))

            main.idleFor(Duration.ofSeconds(15))
            assertEquals(1, shadowOf(page).reloadInvocations)
        } finally {
            TestHosts.stop(server)
        }
    }
}
