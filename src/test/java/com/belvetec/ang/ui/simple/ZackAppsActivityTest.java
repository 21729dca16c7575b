/*
 * Installs two packages through Robolectric's package manager, opens the app picker and polls
 * until both are listed, then clicks one. The click must store exactly that package name in
 * pref_per_app_proxy_set and turn a switch on. The app's own label must not appear in the list.
 */
package com.belvetec.ang.ui.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContext;
import unnamed.UiComposer;

/** The app picker lists the installed apps and stores a clicked one as selected. */
@RunWith(RobolectricTestRunner.class)
public class ZackAppsActivityTest {

    /**
     * nonLocalizedLabel makes the given text the app's label without any resource lookup.
     */
    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void listsInstalledAppsAndStoresTheClickedOne() throws Exception {
        install("org.example.mail", "Mail");
        install("org.example.maps", "Maps");
        // setup() takes the activity through create, start, postCreate, resume and visible.
        ZackAppsActivity activity = Robolectric.buildActivity(ZackAppsActivity.class).setup().get();
        UiComposer screen = UiComposer.of(activity);
        // The list loads on the IO dispatcher.
        for (int i = 0; i < 100 && screen.find("Maps") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(screen.dump(), screen.find("Mail"));
        assertNotNull(screen.find("Maps"));
        // The list leaves out the app's own label.
        assertNull(screen.find("Zack VPN"));

        screen.click("Maps");
        shadowOf(Looper.getMainLooper()).idle();

        // The set must hold only the clicked package, not Mail.
        assertEquals(Collections.singleton("org.example.maps"),
            AppContext.storage().decodeStringSet("pref_per_app_proxy_set"));
        assertTrue(screen.dump(), screen.dump().contains("Switch [on]"));
    }
}
