/*
 * Launches SimpleActivity with one saved and selected VLESS profile and checks three things. The
 * home screen shows the not-connected text and an off switch. The drawer lists one MenuItem per
 * ZackMenuItem entry, in enum order. Clicking Logs starts ZackLogActivity.
 */
package com.belvetec.ang.ui.simple

import android.os.Looper
import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.enums.EConfigType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext
import unnamed.UiComposer

@RunWith(RobolectricTestRunner::class)
class SimpleActivityTest {

    @Test
    fun launchShowsTheHomeScreenAndTheDrawerMenu() {
        AppContext.saveProfile(ProfileItem(EConfigType.VLESS, remarks = "Tokyo", serverAddress = "127.0.0.1"), "guid1")
        AppContext.setSelectedServer("guid1")
        val activity = Robolectric.buildActivity(SimpleActivity::class.java).create().start().resume().get()
        // Draining the looper lets the launch's queued effects settle before the screen is dumped.
        shadowOf(Looper.getMainLooper()).idle()
        val ui = UiComposer.of(activity)
        val screen = ui.dump()

        assertTrue(screen, screen.contains("Text \"Not connected\""))
        assertTrue(screen, screen.contains("Switch [off] [click]"))
        // Each MenuItem under the root's first child is read by the text of its last child, and
        // the labels must match the enum's in the same order.
        assertEquals(ZackMenuItem.entries.map { activity.getString(it.labelRes) },
            ui.root().children[0].children.filter { it.kind == "MenuItem" }.map { it.children.last().text })

        ui.click("Logs")
        assertEquals(ZackLogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
