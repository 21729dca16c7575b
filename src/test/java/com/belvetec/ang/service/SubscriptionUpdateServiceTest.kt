/*
 * Points subscription s1 at a local server that returns one base64-encoded vless link, points the
 * delay test URL at the same server, and starts SubscriptionUpdateService for s1. Once the service
 * stops itself, s1 must hold exactly one server named from the link's fragment, with a stored
 * delay of zero or more. The server must also have seen the subscription fetch before the delay
 * request.
 */
package com.belvetec.ang.service

import android.content.Intent
import com.belvetec.ang.dto.SubscriptionUpdateMessage
import com.belvetec.ang.dto.entities.SubscriptionItem
import com.belvetec.ang.waitUntil
import java.util.Base64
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

/** The update service imports the subscription's servers, tests their delay, then stops. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionUpdateServiceTest {
    @Test
    fun updatesThenTestsTheServersThenStops() {
        MockWebServer().use { web ->
            web.enqueue(MockResponse().setBody(Base64.getEncoder().encodeToString("vless://id@1.2.3.4:443#Tokyo\n".toByteArray())))
            // This response is queued second, because MockWebServer answers in queue order and the
            // delay test comes after the import.
            web.enqueue(MockResponse().setResponseCode(204))
            web.start()
            AppContext.saveSubscription("s1", SubscriptionItem(name = "Mine", url = web.url("/sub").toString()))
            AppContext.storage().encode("pref_delay_test_url", web.url("/generate_204").toString())
            val intent = Intent(RuntimeEnvironment.getApplication(), SubscriptionUpdateService::class.java).putExtra("content", SubscriptionUpdateMessage(8, "s1"))
            val service = Robolectric.buildService(SubscriptionUpdateService::class.java, intent).create().startCommand(0, 1).get()

            // The self-stop is the only completion signal used, so every check below assumes both
            // the import and the test finished before it.
            waitUntil { shadowOf(service).isStoppedBySelf }
            // single() also fails if the import added a duplicate.
            val guid = AppContext.decodeServerList(AppContext.serverListKey("s1")).single()
            assertEquals("Tokyo", AppContext.getProfile(guid)!!.remarks)
            assertTrue(AppContext.decodeServerAffiliationInfo(guid)!!.testDelayMillis >= 0)
            assertEquals(listOf("/sub", "/generate_204"), listOf(web.takeRequest().path, web.takeRequest().path))
        }
    }
}
