/*
 * Checks that a crash report the endpoint refuses is queued as a file and sent by a later flush.
 * The stub reads the status variable on each request, so switching it from 503 to 200 turns
 * failure into success.
 */
package com.belvetec.ang.handler

import java.io.File
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CrashReporter

/** A report the endpoint refuses is queued on disk; the next flush sends it with the device info. */
@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    @Test
    fun queuesThenFlushesAReport() {
        val app = RuntimeEnvironment.getApplication()
        val queue = File(app.filesDir, "example-reports")
        var status = 503
        val server = TestHosts.serve { MockResponse().setResponseCode(status) }
        try {
            // On the 503, sendReport returns false and leaves exactly one file in the queue
            // directory.
            assertFalse(CrashReporter.sendReport("no server", "Check the key file", IllegalStateException("boom")))
            assertEquals(1, queue.listFiles()!!.size)

            status = 200
            CrashReporter.flushPendingReports(app)
            assertTrue(queue.listFiles()!!.isEmpty())
            var body: String
            // Requests are taken until one has a body, which skips any empty-bodied requests the
            // stub also received.
            do body = server.takeRequest().body.readUtf8() while (body.isEmpty())
            assertTrue(body.contains("ExampleApp no server") && body.contains("Check the key file") &&
                body.contains("boom") && body.contains(DeviceIdentity.deviceId()))
        } finally {
            TestHosts.stop(server)
        }
    }
}
