/*
 * Drives CoreVpnService through the connect switch under Robolectric, with
 * VpnService.Builder.establish replaced so that a temporary file serves as the interface.
 * startService() saves and selects one VLESS profile, restarts through ActivityRestarter, checks
 * that the started intent targets CoreVpnService, and creates that service from the intent. The
 * tests then check the core's running state and the keys of ACTION_ACTIVITY broadcasts in the
 * order they were sent. One test switches off with a second restart; the other reloads through
 * FallbackSupplier before and after removing the server.
 */
package com.belvetec.ang.service

import android.app.Activity
import android.net.VpnService
import android.os.Looper
import android.os.ParcelFileDescriptor
import java.io.File
import com.belvetec.ang.core.CoreManager
import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.enums.CoreResolvedType
import com.belvetec.ang.enums.EConfigType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowVpnService
import unnamed.ActivityRestarter
import unnamed.AppContext
import unnamed.FallbackSupplier
import unnamed.ProxyConfigResolver

/** The host has no TUN device: the interface the VPN establishes is a plain file. */
@Implements(VpnService.Builder::class)
class ShadowTunBuilder {
    /**
     * Each call makes a new temp file, opened read-write so the service can both read from and
     * write to the descriptor.
     */
    @Implementation
    fun establish(): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE)
}

/** The connect switch starts the VPN service, which runs the core on the selected server's config. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class CoreVpnServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun startService(): ServiceController<CoreVpnService> {
        // A null result means no consent dialog is needed, so the service can establish the
        // interface without a user step.
        ShadowVpnService.setPrepareResult(null)
        AppContext.saveProfile(ProfileItem(EConfigType.VLESS, remarks = "Tokyo", serverAddress = "203.0.113.7", serverPort = "443", password = "id-1"), "g1")
        AppContext.setSelectedServer("g1")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The restart starts the service here; idling the main looper lets its queued work run
        // before nextStartedService is read.
        ActivityRestarter.restart(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedService
        assertEquals(CoreVpnService::class.java.name, intent.component!!.className)
        return Robolectric.buildService(CoreVpnService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Only the key of each broadcast is kept, in send order, so the asserts compare the whole
     * sequence.
     */
    private fun sentKeys() = shadowOf(app).broadcastIntents.filter { it.action == CoreManager.ACTION_ACTIVITY }.map { it.getIntExtra("key", 0) }

    @Test
    fun switchStartsAndStopsTheCoreOnTheSelectedServersConfig() {
        val service = startService().get()
        // The config built for g1 must have exactly one outbound, or single() fails.
        val outbound = ProxyConfigResolver.buildCoreConfig(app, "g1")!!.outbounds!!.single()
        assertEquals("proxy", outbound.tag)
        assertEquals(CoreResolvedType.NORMAL, outbound.resolvedType)
        assertTrue(CoreManager.controller.isRunning)
        assertEquals(listOf(31), sentKeys())

        // A second restart while the core runs switches it off, which stops both the core and the
        // service.
        ActivityRestarter.restart(Robolectric.buildActivity(Activity::class.java).setup().get())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(CoreManager.controller.isRunning)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(listOf(31, 41), sentKeys())
    }

    @Test
    fun hotReloadRestartsTheRunningCoreAndReportsAFailure() {
        val service = startService()
        // With g1 still saved, this reload leaves the core running.
        FallbackSupplier(16).invoke()
        assertTrue(CoreManager.controller.isRunning)

        // With the selected server removed, the same reload must stop the core, add key 32 to the
        // broadcasts and post a notification whose title ends with "(not connected)".
        AppContext.removeServer("g1")
        FallbackSupplier(16).invoke()
        assertFalse(CoreManager.controller.isRunning)
        assertEquals(listOf(31, 32), sentKeys())
        val notice = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
            .map { it.extras.getString("android.title") }
        assertTrue(notice.toString(), notice.any { it!!.endsWith("(not connected)") })
        // The service is destroyed at the end, so its state does not carry into the next test.
        service.destroy()
    }
}
