/*
 * Tests the free-server key flow against a stubbed host. The first test provisions, checks the
 * imported entries, the selected server and a profile's address, and then checks that a second
 * sync reports no change. The second test shows that a key file that imports nothing leaves the
 * stored servers and the selection in place.
 */
package com.belvetec.ang.handler

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppContext
import unnamed.FreeServerEntry
import unnamed.FreeServerManager

/** Provisioning fetches the free key file and imports its servers; a second sync changes nothing. */
@RunWith(RobolectricTestRunner::class)
class FreeServersTest {
    @Test
    fun provisionsAndImportsFreeServers() {
        val server = TestHosts.serve {
            // The line starting with # is expected to be skipped, which leaves two servers named
            // by their URI fragments.
            MockResponse().setBody("# free\ntrojan://pw@one.example:443#One\nvless://id@two.example:443#Two\n")
        }
        try {
            runBlocking {
                ZackProvisioner.provisionIfNeeded()
                assertEquals(ZackProvisioner.State.Ready, ProvisioningStatus.state.value)
                val entries = FreeServerManager.loadEntries().map { it as FreeServerEntry }
                assertEquals(listOf("One", "Two"), entries.map { it.name })
                // Provisioning selects the first imported entry.
                assertEquals(entries[0].guid, AppContext.getSelectedServer())
                assertEquals("two.example", AppContext.getProfile(entries[1].guid)!!.serverAddress)
                // The served body is the same as before, so the sync reports UNCHANGED.
                assertEquals(ZackKeySync.Result.UNCHANGED, KeyFetcher.sync(RuntimeEnvironment.getApplication()))
            }
        } finally {
            TestHosts.stop(server)
        }
    }

    @Test
    fun aNewKeySetThatImportsNothingKeepsTheStoredServers() {
        var body = "trojan://pw@one.example:443#One\n"
        val server = TestHosts.serve { MockResponse().setBody(body) }
        try {
            runBlocking {
                KeyFetcher.sync(RuntimeEnvironment.getApplication())
                // The stub reads body on each request, so the second sync receives this text, and
                // its unknown scheme imports nothing.
                body = "unknown://nothing#Bad\n"
                KeyFetcher.sync(RuntimeEnvironment.getApplication())
                val entries = FreeServerManager.loadEntries().map { it as FreeServerEntry }
                assertEquals(listOf("One"), entries.map { it.name })
                assertNotNull(AppContext.getProfile(entries[0].guid))
                // The selection still resolves to the one kept entry.
                assertEquals(entries[0].guid, FreeServerManager.ensureSelectedServer())
            }
        } finally {
            TestHosts.stop(server)
        }
    }
}
