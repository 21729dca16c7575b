/*
 * Exercises MainViewModel with a TestServiceController against the shared AppContext storage. The
 * first test imports a two-link subscription from a local server. The second plays the test
 * service's part by saving delays and sending its broadcasts by hand, then sorts the list and
 * removes invalid servers. The third checks that building the view model selects a free server
 * once the selected one has been removed. Each test waits with waitUntil because the view model
 * finishes its work off the calling thread.
 */
package com.belvetec.ang.ui.main

import com.belvetec.ang.AngApplication
import com.belvetec.ang.dto.RealPingResult
import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.dto.entities.SubscriptionItem
import com.belvetec.ang.enums.EConfigType
import com.belvetec.ang.waitUntil
import java.util.Base64
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext
import unnamed.Broadcasts
import unnamed.FreeServerEntry
import unnamed.FreeServerKey
import unnamed.FreeServerManager
import unnamed.TestServiceController

/** The server list: subscription update, and a real-ping run followed by sort and clean-up. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val app = RuntimeEnvironment.getApplication() as AngApplication

    /**
     * Maps the subscription's stored guid list to remarks in stored order, so the asserts check
     * both content and order.
     */
    private fun serverNames(subId: String) =
        AppContext.decodeServerList(AppContext.serverListKey(subId)).map { AppContext.getProfile(it)!!.remarks }

    @Test
    fun subscriptionUpdateImportsTheServersItLists() {
        MockWebServer().use { server ->
            val links = "vless://id@1.2.3.4:443#Tokyo\ntrojan://pw@5.6.7.8:443#Paris\n"
            server.enqueue(MockResponse().setBody(Base64.getEncoder().encodeToString(links.toByteArray())))
            server.start()
            AppContext.saveSubscription("sub1", SubscriptionItem(name = "Mine", url = server.url("/sub").toString()))
            val vm = MainViewModel(app, TestServiceController(app))

            val job = vm.importConfigViaSub("sub1")
            // The wait covers both the job and the groups in uiState, so neither is read before it
            // is set.
            waitUntil { job.isCompleted && vm.uiState.value.groups.isNotEmpty() }

            assertEquals("/sub", server.takeRequest().path)
            // The expected order matches the order of the links in the body.
            assertEquals(listOf("Tokyo", "Paris"), serverNames("sub1"))
            assertEquals("sub1", vm.uiState.value.subscriptionId)
        }
    }

    @Test
    fun realPingResultsReachTheListThenSortAndRemoveInvalid() {
        AppContext.saveSubscription("sub1", SubscriptionItem(name = "Mine"))
        // gB is saved before gA, so the list starts as slow, fast, and the delays read back below
        // as [-1, 120] in that order.
        AppContext.saveProfile(ProfileItem(EConfigType.VLESS, "sub1", "slow"), "gB")
        AppContext.saveProfile(ProfileItem(EConfigType.VLESS, "sub1", "fast"), "gA")
        val vm = MainViewModel(app, TestServiceController(app))
        vm.reload()
        waitUntil { vm.serversCache["sub1"]?.size == 2 }

        vm.testAllRealPing()
        // Robolectric only records the start and never runs the test service, so the loop below
        // sends the broadcasts the service would send.
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        val intent = shadowOf(app).nextStartedService
        assertEquals("com.belvetec.ang.service.CoreTestService", intent.component!!.className)
        // Each broadcast below carries this id, as the service's own replies do.
        val testId = intent.getStringExtra("requestId")
        // What the test service does: store each delay, report it, then report the end.
        for ((guid, delay) in listOf("gB" to -1L, "gA" to 120L)) {
            AppContext.saveTestDelay(delay, guid)
            Broadcasts.sendMessage(app, "com.example.vpn.action.activity", 72, RealPingResult(delay, guid), testId)
        }
        // The key 74 message ends the run; the wait below then needs the active test cleared and
        // busy off.
        Broadcasts.sendMessage(app, "com.example.vpn.action.activity", 74, "", testId)
        waitUntil {
            vm.pending.activeTest == null && !vm.uiState.value.busy &&
                vm.groupViewModels["sub1"]?.value?.map { it.testDelayMillis } == listOf(-1L, 120L)
        }

        val sort = vm.sortByTestResults()
        waitUntil { sort.isCompleted }
        assertEquals(listOf("fast", "slow"), serverNames("sub1"))
        val remove = vm.removeInvalidServer()
        waitUntil { remove.isCompleted }
        assertEquals(listOf("fast"), serverNames("sub1"))
    }

    @Test
    fun backgroundStartSelectsAFreeServerWhenTheSelectedOneIsGone() {
        FreeServerManager.importFreeServers(listOf(FreeServerKey("One", 1, "trojan://pw@one.example:443#One"), FreeServerKey("Two", 2, "vless://id@two.example:443#Two")))
        AppContext.removeServer(AppContext.getSelectedServer()!!)
        val two = FreeServerManager.loadEntries().single() as FreeServerEntry
        // The view model is built only for the work it starts on creation; the selection happens
        // off the calling thread, hence the wait.
        MainViewModel(app, TestServiceController(app))
        waitUntil { AppContext.getSelectedServer() == two.guid }
    }
}
