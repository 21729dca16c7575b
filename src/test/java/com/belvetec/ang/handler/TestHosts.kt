/*
 * Routes every HTTPS client of the test JVM to a local MockWebServer. install() makes the JVM
 * trust one lazily made certificate and installs a process-wide ProxySelector. serve() starts a
 * server that accepts CONNECT tunnels and answers the tunneled requests with the caller's
 * function, and stop() clears the port so clients go direct again. The shared state is three kinds
 * of system property: the certificate PEM, the trust-store settings and the current proxy port.
 * Call serve() before the code under test makes its request, and stop() after it in a finally
 * block.
 */
package com.belvetec.ang.handler

import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/**
 * Serves the app's HTTPS hosts from one MockWebServer on this machine: it is every client's HTTP
 * proxy (CONNECT tunnels) while a test runs, with one certificate per JVM that the JVM trusts.
 */
object TestHosts {
    private val cert: HeldCertificate by lazy {
        // The PEM is stored in a system property, so every later read in this JVM decodes the same
        // certificate and private key rather than making a new pair that the trust store already
        // written would not hold.
        val pem = System.getProperty("test.cert.pem") ?: HeldCertificate.Builder()
            .addSubjectAlternativeName("content.example").addSubjectAlternativeName("api.nova-labs.example")
            .addSubjectAlternativeName("promo-api.example").addSubjectAlternativeName("raw.githubusercontent.com")
            .addSubjectAlternativeName("cdn.jsdelivr.net").build()
            .let { it.certificatePem() + it.privateKeyPkcs8Pem() }.also { System.setProperty("test.cert.pem", it) }
        HeldCertificate.decode(pem)
    }

    /** Before the app makes any client (TestAngApplication): trust the test certificate, proxy through the test server. */
    fun install() {
        // The trust store is written once per JVM; a trust-store path that is already set is left
        // as it is.
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("test", cert.certificate) }
            val file = File.createTempFile("trust", ".p12").apply { deleteOnExit() }
            file.outputStream().use { store.store(it, "test".toCharArray()) }
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "test")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }
        // This is reset on each call, since a test may have swapped the default HttpsURLConnection
        // factory; this factory trusts only the test certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(
            HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate).build().sslSocketFactory()
        )
        // The type check keeps a single PortSelector installed across repeated calls.
        if (ProxySelector.getDefault() !is PortSelector) ProxySelector.setDefault(PortSelector())
    }

    fun serve(answer: (RecordedRequest) -> MockResponse): MockWebServer {
        install()
        val server = MockWebServer()
        // Passing true makes the server answer the CONNECT in plain text and start TLS only after
        // it, as the UPGRADE_TO_SSL_AT_END policy below requires.
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), true)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.method == "CONNECT") MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                else answer(request)

            // peek() must report the same upgrade policy as the CONNECT answer, because the server
            // consults it ahead of dispatch when it opens the tunnel.
            override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
        }
        server.start()
        // PortSelector reads this property on every select, so clients made earlier switch to this
        // server as soon as it is set.
        System.setProperty("test.proxy.port", server.port.toString())
        return server
    }

    fun stop(server: MockWebServer) {
        // The port is cleared before shutdown, so new connections go direct instead of to a closed
        // port.
        System.clearProperty("test.proxy.port")
        server.shutdown()
    }

    /** The test server while one runs, else direct. Clients keep the selector they were made with. */
    class PortSelector : ProxySelector() {
        override fun select(uri: URI?): List<Proxy> {
            // With no server running, every URI goes direct; the port is parsed on each call, so
            // each new serve() port takes effect.
            val port = System.getProperty("test.proxy.port") ?: return listOf(Proxy.NO_PROXY)
            return listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", port.toInt())))
        }

        /**
         * Failures are ignored, so the selector keeps returning the same proxy.
         */
        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) = Unit
    }
}
