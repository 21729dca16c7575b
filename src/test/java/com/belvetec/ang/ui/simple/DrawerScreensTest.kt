/*
 * Robolectric tests that tap entries of SimpleActivity's drawer by their labels and check what
 * each one leads to. The device dialog shows the device id and copies it to the clipboard. The
 * share sheet opens an alert dialog holding the selected server's link. The LAN page starts
 * LanPageLoader, whose web view loads a non-loopback address of this machine. Settings stores
 * night mode and repaints the window. Every step goes through open, which drains the main looper
 * before and after the click so that queued work has landed before the next step or assertion.
 */
package com.belvetec.ang.ui.simple

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import com.belvetec.ang.handler.DeviceIdentity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.net.InetAddress
import java.net.NetworkInterface
import unnamed.AppContext
import unnamed.ConfigImporter
import unnamed.LanPageLoader
import unnamed.ThemePreferences
import unnamed.UiComposer

@RunWith(RobolectricTestRunner::class)
class DrawerScreensTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own created,
     * started and resumed activity and its own composer.
     */
    private val activity = Robolectric.buildActivity(SimpleActivity::class.java).create().start().resume().get()
    private val ui = UiComposer.of(activity)

    private fun open(entry: String) {
        // The screen's first effects (startup sync loads the device id) run before the tap.
        shadowOf(Looper.getMainLooper()).idle()
        ui.click(entry)
        // Draining again lets the click's dialogs, sheets and started services appear before the
        // caller looks for them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun deviceDialogCopiesTheDeviceId() {
        open("Device")
        val id = DeviceIdentity.deviceId()
        // Passing the dump as the message prints the whole composed tree if the id is not found.
        assertNotNull(ui.dump(), ui.find(id))

        // Copy is a button inside the device dialog opened just above, so it can only be found
        // after that dialog is shown.
        open("Copy")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // If nothing was copied, primaryClip is null and the !! fails the test with an exception
        // instead of a mismatch.
        assertEquals(id, clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun shareSheetShowsTheSelectedServersLinkAsQr() {
        val link = "vless://0c2f8d9e-1b3a-4c5d-8e7f-9a0b1c2d3e4f@127.0.0.1:443?security=none#Tokyo"
        ConfigImporter.importConfig(link, "")
        // The last guid is the server this test expects to have just imported, and it becomes the
        // selected one.
        AppContext.setSelectedServer(AppContext.getServerGuids().last())
        open("Share")

        // The sheet lists the server by the name after the link's '#'.
        open("Tokyo")
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The dialog's message must be the whole link, character for character as it was imported.
        assertEquals(link, shadowOf(dialog).message)
        assertTrue(dialog.isShowing)
        // The name has left the composed tree, so the share sheet closed when the dialog opened.
        assertFalse(ui.dump().contains("Tokyo"))
    }

    @Test
    fun lanPageLoadsThisDevicesLocalAddress() {
        open("LAN page")
        val intent = shadowOf(activity).nextStartedService
        // Clicking the entry only records the start request, so the test checks which class the
        // intent names.
        assertEquals(LanPageLoader::class.java.name, intent.component!!.className)
        // The host's part: Android creates the service and hands it the intent.
        val loader = Robolectric.buildService(LanPageLoader::class.java, intent).create().startCommand(0, 1).get()

        val url = shadowOf(loader.webView).lastLoadedUrl
        val host = Regex("http://([0-9.]+)/").matchEntire(url)!!.groupValues[1]
        val address = InetAddress.getByName(host)
        assertFalse(address.isLoopbackAddress)
        // A non-null interface means the address belongs to a network interface of the machine
        // running the test.
        assertNotNull(NetworkInterface.getByInetAddress(address))
    }

    @Test
    fun settingsNightModeIsStoredAndThemed() {
        open("Settings")
        open("Dynamic colour")
        open("Dark")

        // The flow and the storage must agree on the same value written by the Dark choice.
        assertEquals("2", ThemePreferences.uiModeNight.value)
        assertEquals("2", AppContext.getStorage().decodeString("pref_ui_mode_night"))
        // The default of true means a missing key would fail, so tapping Dynamic colour must have
        // stored false.
        assertFalse(AppContext.getStorage().decodeBool("pref_dynamic_color", true))
        // The dump indents the switch four spaces under its label, so this checks that the Dark
        // row's own switch is on.
        assertTrue(ui.dump(), ui.dump().contains("Text \"Dark\"\n    Switch [on]"))
        // The expected colour is the same ARGB as the surface packed into ColorPalette.DARK.
        assertEquals(0xFF141218.toInt(), (activity.window.decorView.background as ColorDrawable).color)
    }
}
