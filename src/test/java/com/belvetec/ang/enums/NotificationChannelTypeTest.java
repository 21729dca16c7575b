/*
 * Checks under Robolectric that the app has the expected package name and that the title resources
 * of two notification channel types resolve to their English strings.
 */
package com.belvetec.ang.enums;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel titles come from the app's own resources, packaged by aapt. */
@RunWith(RobolectricTestRunner.class)
public class NotificationChannelTypeTest {

    @Test
    public void channelTitlesResolveFromAppResources() {
        // The application comes from Robolectric's runtime, so the strings resolve from the app's
        // packaged resources.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.zack.vpn", context.getPackageName());
        assertEquals("Subscription updates",
            context.getString(NotificationChannelType.SUBSCRIPTION_UPDATE.titleResId));
        assertEquals("Connection checks",
            context.getString(NotificationChannelType.CORE_TEST.titleResId));
    }
}
