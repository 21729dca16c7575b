/*
 * Checks the home screen's free-server list against a local server that answers every request with
 * two links. Picking the second entry must select its guid, store its index and close the sheet.
 * The switch must then start CoreVpnService, which this test builds itself with the recorded
 * intent. ShadowTunBuilder is registered as a shadow for the whole class.
 */
package com.belvetec.ang.ui.simple

import android.os.Looper
import com.belvetec.ang.core.CoreManager
import com.belvetec.ang.handler.TestHosts
import com.belvetec.ang.service.CoreVpnService
import com.belvetec.ang.service.ShadowTunBuilder
import com.belvetec.ang.waitUntil
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import unnamed.AppContext
import unnamed.FreeServerEntry
import unnamed.FreeServerManager
import unnamed.UiComposer
import unnamed.UiNode

/** The home screen's free-server list: it shows the served servers, and a pick is what the switch connects to. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class ServerListTest {
    /**
     * Depth-first search by node kind, returning the node itself or the first match among its
     * children.
     */
    private fun UiNode.find(kind: String): UiNode? = if (this.kind == kind) this else children.firstNotNullOfOrNull { it.find(kind) }

    @Test
    fun listShowsTheFreeServersAndTheSwitchConnectsToThePickedOne() {
        // Every request gets the same two links, named One and Two.
        val server = TestHosts.serve { MockResponse().setBody("trojan://pw@one.example:443#One\nvless://id@two.example:443#Two\n") }
        try {
            // A null prepare result means no consent is needed, so the switch goes straight to
            // starting the service.
            ShadowVpnService.setPrepareResult(null)
            val activity = Robolectric.buildActivity(SimpleActivity::class.java).create().start().resume().get()
            val ui = UiComposer.of(activity)
            ui.click("Choose a server")
            // Both the second row and the count text must be on screen before the pick.
            waitUntil { ui.dump().contains("Text \"Two\"") && ui.find("2 free servers") != null }

            ui.click("Two")
            val two = FreeServerManager.loadEntries()[1] as FreeServerEntry
            assertEquals(two.guid, AppContext.getSelectedServer())
            // The entry at index 1 of loadEntries is expected to be stored as 2.
            assertEquals(2L, AppContext.storage().decodeLong("zack_free_selected_index", 0L))
            // The sheet closes; the server selector names the pick.
            waitUntil { ui.root().find("Sheet") == null && ui.find("Two") != null }

            ui.root().find("Switch")!!.onClick.invoke()
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
            assertEquals(CoreVpnService::class.java.name, intent.component!!.className)
            // The service is only requested by the click, so the test creates it and runs
            // onStartCommand itself.
            val service = Robolectric.buildService(CoreVpnService::class.java, intent).create().startCommand(0, 1)
            assertTrue(CoreManager.controller.isRunning)
            // The foreground notification's title names the picked server.
            assertEquals("Connected: Two", shadowOf(service.get()).lastForegroundNotification.extras.getString("android.title"))
            service.destroy()
        } finally {
            TestHosts.stop(server)
        }
    }
}
