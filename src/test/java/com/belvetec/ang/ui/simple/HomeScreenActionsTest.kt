/*
 * Robolectric tests of the home screen's account dialog, its no-config prompt, the VPN consent
 * path of the switch and refresh-everything. Tests that need a network start a local server
 * through TestHosts.serve with a request handler, and they stop it in finally so that a failed
 * assertion does not leave it running. await interleaves advancing the main looper with real
 * sleeps, because the results of background work are posted to the main looper only after that
 * work finishes in real time. Dialogs and switches are found with first, a depth-first search by
 * node kind.
 */
package com.belvetec.ang.ui.simple

import android.app.Activity
import android.content.Intent
import android.text.format.Formatter
import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.enums.EConfigType
import com.belvetec.ang.handler.TestHosts
import com.belvetec.ang.service.CoreVpnService
import com.zack.vpn.R
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import unnamed.AppContext
import unnamed.UiComposer
import unnamed.UiNode

/** The home screen's account dialog, no-config prompt and refresh-everything, as the start builds the screen. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenActionsTest {
    /**
     * Returns the activity together with its composer so each test can destructure both.
     */
    private fun launch(): Pair<SimpleActivity, UiComposer> {
        val activity = Robolectric.buildActivity(SimpleActivity::class.java).create().start().resume().get()
        return activity to UiComposer.of(activity)
    }

    /** Runs the main looper (and the IO work it waits for) until done holds. */
    private fun UiComposer.await(done: () -> Boolean) {
        // Each of the 100 rounds advances the looper 100 ms and sleeps 50 ms of real time, so the
        // helper gives up after about 5 s real and fails with the dump.
        repeat(100) {
            // The condition is checked before any idling, so one that already holds returns at
            // once.
            if (done()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        fail("timed out\n" + dump())
    }

    /**
     * Pre-order search that returns the node itself if its kind matches, otherwise the first match
     * among its children in order.
     */
    private fun UiNode.first(kind: String): UiNode? = if (this.kind == kind) this else children.firstNotNullOfOrNull { it.first(kind) }

    @Test
    fun accountDialogRefusesActivatesAndSignsOut() {
        // Only paths starting with /sub/good get a one-line link and a usage header; every other
        // request, such as the code "nope", gets a 404.
        val server = TestHosts.serve { request ->
            if (request.path!!.startsWith("/sub/good")) {
                MockResponse().setBody("vless://id@acct.example:443#Acct\n")
                    .addHeader("subscription-userinfo", "upload=100; download=200; total=1000; expire=1700000000")
            } else {
                MockResponse().setResponseCode(404)
            }
        }
        try {
            val (activity, ui) = launch()
            val free = activity.getString(R.string.zack_header_free)
            // While no plan is active, the header shows the free label, and clicking it opens the
            // account dialog.
            ui.click(free)
            ui.await { ui.root().first("Dialog") != null }

            ui.type(activity.getString(R.string.zack_account_code), "nope")
            ui.click(activity.getString(R.string.zack_account_activate))
            ui.await { ui.find(activity.getString(R.string.zack_account_failed)) != null }

            // The path of this code falls in the handler's good branch.
            ui.type(activity.getString(R.string.zack_account_code), "content.example/sub/good")
            ui.click(activity.getString(R.string.zack_account_activate))
            // Usage is upload plus download, 100 + 200 = 300, against the total of 1000, with both
            // formatted the way the screen formats them.
            val usage = activity.getString(R.string.zack_plan_usage, Formatter.formatShortFileSize(activity, 300), Formatter.formatShortFileSize(activity, 1000))
            // Activation must both show the usage and close the dialog before the test goes on.
            ui.await { ui.find(usage) != null && ui.root().first("Dialog") == null }
            assertTrue(ui.dump(), ui.dump().contains(activity.getString(R.string.zack_header_active)))

            // The current plan is saved so that the wait below can see a newly fetched value,
            // since != compares by equals.
            val plan = activity.simpleViewModel.plan.value
            ui.click(activity.getString(R.string.zack_header_active))
            ui.await { activity.simpleViewModel.plan.value != plan } // the plan fetched as the dialog opens
            ui.click(activity.getString(R.string.zack_account_sign_out))
            ui.await { ui.find(free) != null && ui.root().first("Dialog") == null }
            // After sign-out the usage line is gone and the view model holds no plan.
            assertNull(ui.find(usage))
            assertNull(activity.simpleViewModel.plan.value)
        } finally {
            TestHosts.stop(server)
        }
    }

    @Test
    fun switchWithoutServerShowsTheNoConfigPrompt() {
        // This test saves and selects no server before launch.
        val (activity, ui) = launch()
        val prompt = activity.getString(R.string.zack_no_config_message)
        // The switch has no text label, so it is found by kind and its onClick is called directly.
        ui.root().first("Switch")!!.onClick.invoke()
        ui.await { ui.find(prompt) != null }
        // With no server, the click shows the prompt without entering the connecting state.
        assertFalse(activity.simpleViewModel.connecting.value)

        ui.click(activity.getString(android.R.string.ok))
        ui.await { ui.find(prompt) == null }
    }

    @Test
    fun switchAsksForVpnConsentThenConnectsOnResumeUntilTheTimeout() {
        AppContext.saveProfile(ProfileItem(EConfigType.VLESS, remarks = "Tokyo", serverAddress = "127.0.0.1"), "g1")
        AppContext.setSelectedServer("g1")
        // A non-null prepare result means the system asks for VPN consent, so the switch must
        // start the consent activity first.
        ShadowVpnService.setPrepareResult(Intent("consent"))
        // The controller is kept so that the test can pause and resume the same activity around
        // the result.
        val controller = Robolectric.buildActivity(SimpleActivity::class.java).create().start().resume()
        val activity = controller.get()
        UiComposer.of(activity).root().first("Switch")!!.onClick.invoke()
        ShadowLooper.idleMainLooper()
        val consent = shadowOf(activity).nextStartedActivityForResult
        assertEquals("consent", consent.intent.action)

        // The user allows the VPN on the system's screen, then comes back to the app.
        ShadowVpnService.setPrepareResult(null)
        controller.pause()
        // The pause, result and resume order follows the lifecycle of returning from the system
        // screen, and the connect is expected on resume.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null)
        controller.resume()
        val app = RuntimeEnvironment.getApplication()
        val ui = UiComposer.of(activity)
        // peek leaves the start request queued; the service class is only named here, and nothing
        // creates or runs it.
        ui.await { shadowOf(app).peekNextStartedService()?.component?.className == CoreVpnService::class.java.name }

        // The service is only asked to start here, so the core never runs: after 20 s the screen
        // leaves Connecting with the failure toast.
        assertTrue(ui.dump(), ui.find(activity.getString(R.string.zack_home_connecting)) != null)
        // Advancing the looper's clock by 20 s reaches the connect timeout without waiting in real
        // time.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        ui.await { ui.find(activity.getString(R.string.zack_home_not_connected)) != null }
        assertEquals(activity.getString(R.string.zack_connect_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun refreshEverythingReachesTheEndpointsAndEndsBusy() {
        // The handler runs on the server's threads while the test reads the list, hence the
        // synchronized list.
        val paths = Collections.synchronizedList(ArrayList<String>())
        val server = TestHosts.serve { request ->
            val path = request.path!!.substringBefore('?')
            paths += path
            MockResponse().setBody(
                when (path) {
                    "/main/Announce" -> "Maintenance tonight"
                    "/example-owner/example-project/refs/heads/main/version" -> "9.9.9"
                    else -> ""
                }
            )
        }
        try {
            val (activity, ui) = launch()
            // Waiting for the startup's /main/keys request and then clearing the list keeps
            // startup fetches apart from the refresh's own.
            ui.await { paths.contains("/main/keys") }
            paths.clear()

            ui.click(activity.getString(R.string.zack_refresh_everything))
            // The flag is already true straight after the click, before any looper idling.
            assertTrue(activity.simpleViewModel.refreshing.value)
            // The wait ends when the refresh label can be found again, and the next line checks
            // that this coincides with refreshing being false.
            ui.await { ui.find(activity.getString(R.string.zack_refresh_everything)) != null }
            assertFalse(activity.simpleViewModel.refreshing.value)
            assertTrue(paths.toString(), paths.containsAll(listOf("/main/keys", "/main/Announce", "/config.json",
                "/example-owner/example-project/refs/heads/main/ban", "/example-owner/example-project/refs/heads/main/version")))
            assertTrue(ui.dump(), ui.find("Maintenance tonight") != null)
            // The cast throws if the update state is anything but Available, and the version must
            // be the one the server returned.
            assertEquals("9.9.9", (activity.simpleViewModel.updateState.value as unnamed.UpdateStatus.Available).version)
        } finally {
            TestHosts.stop(server)
        }
    }
}
