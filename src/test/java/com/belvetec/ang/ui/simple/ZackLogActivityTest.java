/*
 * Sends Robolectric's ShadowLog output to a file in the temp directory and logs a line through
 * AppLogger. It then opens ZackLogActivity and polls until the line is shown. A second line must
 * appear after Refresh. finally resets the stream and deletes the file.
 */
package com.belvetec.ang.ui.simple;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.AppLogger;
import unnamed.UiComposer;

/** The log screen shows what the app logged, read back through logcat (stubs/bin stand-in). */
@RunWith(RobolectricTestRunner.class)
public class ZackLogActivityTest {

    @Test
    public void showsALineTheAppLogged() throws Exception {
        // Falls back to /tmp when TMPDIR is not set.
        String tmp = System.getenv("TMPDIR");
        File log = new File(tmp != null ? tmp : "/tmp", "logcat-stand-in.log");
        // Autoflush writes each logged line to the file at once, before the screen reads it back.
        ShadowLog.stream = new PrintStream(new FileOutputStream(log), true);
        try {
            // Priority 4 is android.util.Log.INFO, which is why the screen shows the line as
            // "I/com.zack.vpn: ...".
            AppLogger.log(4, "com.zack.vpn", "hello from the app", null);
            ZackLogActivity activity = Robolectric.buildActivity(ZackLogActivity.class).setup().get();
            UiComposer screen = UiComposer.of(activity);
            // Polls up to 100 times, sleeping 50 ms and draining the main looper between checks,
            // since loading is not finished when setup returns.
            for (int i = 0; i < 100 && !screen.dump().contains("hello from the app"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(screen.dump(), screen.dump().contains("I/com.zack.vpn: hello from the app"));

            AppLogger.log(4, "com.zack.vpn", "second line", null);
            // The second line is logged after the screen has loaded, so it can only appear through
            // Refresh.
            screen.click("Refresh");
            for (int i = 0; i < 100 && !screen.dump().contains("second line"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(screen.dump(), screen.dump().contains("second line"));
        } finally {
            // Resetting the stream stops later logging from writing to a file that is about to be
            // deleted.
            ShadowLog.stream = null;
            log.delete();
        }
    }
}
