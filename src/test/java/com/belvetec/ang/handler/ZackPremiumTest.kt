/*
 * Checks that refreshPremiumText() returns null while its direct request cannot connect, and
 * returns the ban text once pref_http_port points at a local proxy. The test makes its own
 * certificate and installs a default HttpsURLConnection factory that trusts it for the test's
 * duration. It queues two responses: the first opens the CONNECT tunnel and the second is the body
 * served through it.
 */
package com.belvetec.ang.handler

import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppContext

/** The ban note: the direct request fails here (no server on the host's port 443), the local proxy answers. */
@RunWith(RobolectricTestRunner::class)
class ZackPremiumTest {

    @Test
    fun banNoteComesThroughTheLocalProxyPortWhenTheDirectRequestFails() {
        val cert = HeldCertificate.Builder().addSubjectAlternativeName("raw.githubusercontent.com").build()
        val serverCerts = HandshakeCertificates.Builder().heldCertificate(cert).build()
        val clientCerts = HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate).build()
        // The old factory is kept so the finally block can put back the one other tests expect.
        val defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCerts.sslSocketFactory())
        MockWebServer().use { proxy ->
            proxy.useHttps(serverCerts.sslSocketFactory(), true)
            // This first response opens the tunnel; clearHeaders drops the default headers from
            // the CONNECT reply.
            proxy.enqueue(MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END).clearHeaders())
            proxy.enqueue(MockResponse().setBody("banned: shared account"))
            proxy.start()
            try {
                // This call runs before the port is set, so it goes direct and must give null.
                assertNull(runBlocking { refreshPremiumText() })
                AppContext.storage().encode("pref_http_port", proxy.port.toLong())

                assertEquals("banned: shared account", runBlocking { refreshPremiumText() })
                // The first recorded request is the CONNECT, which shows the client went through
                // the proxy port.
                assertEquals("CONNECT raw.githubusercontent.com:443 HTTP/1.1", proxy.takeRequest().requestLine)
                assertTrue(proxy.takeRequest().path!!.startsWith("/example-owner/example-project/refs/heads/main/ban?t="))
            } finally {
                HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory)
            }
        }
    }
}
