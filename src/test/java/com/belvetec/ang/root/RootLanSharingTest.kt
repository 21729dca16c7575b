package com.belvetec.ang.root

import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.enums.EConfigType
import com.belvetec.ang.service.CoreVpnService
import com.belvetec.ang.service.ShadowTunBuilder
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import unnamed.AppContext

/** LAN client sharing: its root rules reach the su stand-in only when the setting is on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class RootLanSharingTest {

    @Test
    fun sharingRulesGoToTheRootShellOnlyWhenSwitchedOn() {
        val log = File(System.getenv("SU_LOG"))
        // The file is deleted first, so the exists() check below sees only this test's writes.
        log.delete()
        // A null prepare result lets the service start without asking for VPN consent.
        ShadowVpnService.setPrepareResult(null)
        AppContext.saveProfile(ProfileItem(EConfigType.SOCKS, remarks = "Home", serverAddress = "192.0.2.1", serverPort = "1080"), "g2")
        AppContext.setSelectedServer("g2")
        Robolectric.buildService(CoreVpnService::class.java).create().startCommand(0, 1).destroy()
        assertFalse(log.exists())

        AppContext.storage().encode("pref_root_lan_sharing", true)
        val service = Robolectric.buildService(CoreVpnService::class.java).create().startCommand(0, 1)
        // The rules are written by a background job; joining it makes the log complete before it
        // is read.
        runBlocking { RootLanSharing.sharingJob!!.join() }
        val script = log.readText()
        assertTrue(script.contains("iptables -w -t nat -A PREROUTING -s 192.168.0.0/16 -p tcp -j ZACK_SHARE"))
        assertTrue(script.contains("-j REDIRECT --to-ports 12345"))

        service.destroy()
        // split gives one more piece than there are matches, so this checks that the ZACK_SHARE
        // chain deletion appears exactly twice after destroy.
        assertEquals(2, log.readText().split("iptables -w -t nat -X ZACK_SHARE").size - 1)
    }
}
