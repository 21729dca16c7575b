/*
 * Runs CoreTestService on one saved VLESS profile, with the delay test URL pointed at a local
 * server that answers 204, and then follows the broadcasts tagged with requestId t1. It waits for
 * the key 74 broadcast and takes the single key 72 broadcast as the RealPingResult. It then checks
 * that the same delay was stored for g1, that the request hit /generate_204, and that the service
 * stopped itself.
 */
package com.belvetec.ang.service

import android.content.Intent
import com.belvetec.ang.dto.RealPingResult
import com.belvetec.ang.dto.TestServiceMessage
import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.enums.EConfigType
import com.belvetec.ang.waitUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext

/** The real-ping test service measures each server through the core and reports the delays, then the end. */
@RunWith(RobolectricTestRunner::class)
class CoreTestServiceTest {
    @Test
    fun measuresEachServerAndReportsTheDelaysThenStops() {
        MockWebServer().use { web ->
            web.enqueue(MockResponse().setResponseCode(204))
            web.start()
            val app = RuntimeEnvironment.getApplication()
            AppContext.storage().encode("pref_delay_test_url", web.url("/generate_204").toString())
            AppContext.saveProfile(ProfileItem(EConfigType.VLESS, remarks = "Tokyo", serverAddress = "203.0.113.7", serverPort = "443", password = "id-1"), "g1")
            // Every reply carries the requestId extra, so sent() can keep only this run's
            // broadcasts.
            val intent = Intent(app, CoreTestService::class.java).putExtra("content", TestServiceMessage(7, "", listOf("g1"))).putExtra("requestId", "t1")
            val service = Robolectric.buildService(CoreTestService::class.java, intent).create().startCommand(0, 1).get()

            // sent() is a lambda, so each call reads the broadcasts sent up to that moment.
            val sent = { shadowOf(app).broadcastIntents.filter { it.getStringExtra("requestId") == "t1" } }
            waitUntil { sent().any { it.getIntExtra("key", 0) == 74 } }
            // single() fails if the result for the one server was reported more than once.
            val result = sent().single { it.getIntExtra("key", 0) == 72 }.getSerializableExtra("content") as RealPingResult
            assertEquals("g1", result.serverId)
            // Any delay of zero or more passes, since the exact time depends on the machine.
            assertTrue(result.delay >= 0)
            // The broadcast delay must equal the stored one, so reporting and storage cannot drift
            // apart.
            assertEquals(result.delay, AppContext.decodeServerAffiliationInfo("g1")!!.testDelayMillis)
            assertEquals("/generate_204", web.takeRequest().path)
            // The last worker's end stops the service (after the end is reported).
            waitUntil { shadowOf(service).isStoppedBySelf }
        }
    }
}
