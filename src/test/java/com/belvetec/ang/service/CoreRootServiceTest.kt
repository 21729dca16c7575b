/*
 * Sets pref_mode to Root, lets ActivityRestarter.restart start a service, and checks that the
 * started intent targets CoreRootService. The test then creates that service from the intent,
 * waits for its job, and checks that the core runs and that SU_LOG holds the OUTPUT rule with a
 * redirect to port 12345. Destroying the service must stop the core and delete the ZACK_PROXY
 * chain.
 */
package com.belvetec.ang.service

import android.app.Activity
import android.os.Looper
import com.belvetec.ang.core.CoreManager
import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.enums.EConfigType
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ActivityRestarter
import unnamed.AppContext

/** Root mode: the switch starts the root-mode service, which runs the core behind rules handed to the su stand-in. */
@RunWith(RobolectricTestRunner::class)
class CoreRootServiceTest {
    @Test
    fun switchInRootModeStartsTheCoreWithTheProxyRules() {
        val log = File(System.getenv("SU_LOG"))
        log.delete()
        AppContext.saveProfile(ProfileItem(EConfigType.SOCKS, remarks = "Home", serverAddress = "192.0.2.1", serverPort = "1080"), "g3")
        AppContext.setSelectedServer("g3")
        AppContext.storage().encode("pref_mode", "Root")
        ActivityRestarter.restart(Robolectric.buildActivity(Activity::class.java).setup().get())
        // Idling the main looper runs the work queued there, so a service start posted by the
        // restart has happened before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(CoreRootService::class.java.name, intent.component!!.className)

        // Robolectric records started services but does not run them, so the test builds the
        // service itself from the captured intent.
        val service = Robolectric.buildService(CoreRootService::class.java, intent).create().startCommand(0, 1)
        // Startup runs in job; joining it keeps isRunning and the log from being checked before
        // the rules are in place.
        runBlocking { service.get().job!!.join() }
        assertTrue(CoreManager.controller.isRunning)
        val script = log.readText()
        // The script is passed as the failure message, so a mismatch shows what was written.
        assertTrue(script, script.contains("iptables -w -t nat -A OUTPUT -p tcp -j ZACK_PROXY"))
        assertTrue(script.contains("-j REDIRECT --to-ports 12345"))

        service.destroy()
        assertFalse(CoreManager.controller.isRunning)
        assertTrue(log.readText().contains("iptables -w -t nat -X ZACK_PROXY"))
    }
}
