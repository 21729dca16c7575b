/*
 * Tests the remote content fetches against one stub that answers by request path. It encrypts a
 * config with AES-GCM under a key derived by HKDF-SHA256 from a token, the token's jti claim and a
 * label. It then checks the decrypted config, the notice, the flags and the minimum version,
 * followed by the kill switch, the about links and the promo interval.
 */
package com.belvetec.ang.handler

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AboutLinks
import unnamed.ConfigParser
import unnamed.KillState

/** Remote config (decrypted core config and notice), kill switch, about links and promo index. */
@RunWith(RobolectricTestRunner::class)
class RemoteContentTest {
    @Test
    fun refreshesRemoteContent() {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        // A three-part dotted token whose middle part is unpadded URL-safe Base64 of JSON carrying
        // the jti j1.
        val token = "h." + b64.encodeToString("""{"jti":"j1"}""".toByteArray()) + ".s"
        val key = ConfigParser.hkdfSha256(token.toByteArray(), "j1".toByteArray(), "sample-config-v1".toByteArray())
        // A fixed 12-byte IV (bytes 0 to 11) with a 128-bit tag; the IV and the ciphertext both go
        // into the config as unpadded URL-safe Base64.
        val iv = ByteArray(12) { it.toByte() }
        val ct = Cipher.getInstance("AES/GCM/NoPadding")
            .apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv)) }
            .doFinal("{\"outbounds\":[]}".toByteArray())
        val config = """{"token":"$token","config":{"iv":"${b64.encodeToString(iv)}","ct":"${b64.encodeToString(ct)}"},
            "notice":{"message":"Hello"},"ads":["https://ad.example/1"],"minVersion":"6.0.0","showOnConnect":true}"""
        val server = TestHosts.serve { request ->
            val path = request.path!!
            MockResponse().setBody(
                when {
                    path == "/config.json" -> config
                    // The kill-switch body starts with a byte order mark and a comment line, and
                    // its line "2 Down Service paused" is expected as KillState(Down, 2, Service
                    // paused).
                    path.endsWith("/alldevicedeactivate") -> "\uFEFF# switch\n2 Down Service paused\n"
                    // The blank line is skipped, so three links fill the first three slots and the
                    // fourth is empty.
                    path == "/main/about" -> "https://a.example\nhttps://b.example\n\nhttps://c.example\n"
                    path == "/promo/index.json" -> """{"images":["https://promo-api.example/1.png"],"intervalMs":4000}"""
                    else -> ""
                }
            )
        }
        try {
            runBlocking {
                val remote = ConfigLoader.load(org.robolectric.RuntimeEnvironment.getApplication())
                assertEquals("{\"outbounds\":[]}", remote.content)
                assertEquals("Hello", remote.notice)
                assertTrue(remote.ads && remote.showOnConnect)
                assertEquals("6.0.0", ConfigLoader.getConfig().minVersion)

                assertEquals(KillState("Down", 2, "Service paused"), refreshKillSwitch())
                assertEquals(AboutLinks("https://a.example", "https://b.example", "https://c.example", ""), AboutFetcher.fetchLinks())
                assertEquals(4000L, PromoHandler.fetchPromo().intervalMs)
            }
        } finally {
            TestHosts.stop(server)
        }
    }
}
