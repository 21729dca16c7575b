/*
 * Describes notification channels, each pairing a title string resource, an importance level and a
 * channel id string.
 */
package com.belvetec.ang.enums;

import com.zack.vpn.R;

public enum NotificationChannelType {
    SUBSCRIPTION_UPDATE(R.string.notification_channel_subscription_updates, 13, "subscription_update_channel"),
    VPN_SERVICE(R.string.notification_channel_vpn_service, 2, "vpn_service_channel"),
    CORE_TEST(R.string.notification_channel_connection_checks, 12, "core_test_channel");

    public final String channelId;
    public final byte importance;
    public final int titleResId;

    NotificationChannelType(int titleResId, int importance, String channelId) {
        this.channelId = channelId;
        this.titleResId = titleResId;
        // Narrowed to a byte; the values 2, 12 and 13 given above fit without change.
        this.importance = (byte) importance;
    }
}
