package com.belvetec.ang.ui.simple;

import com.zack.vpn.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Drawer entries. Declaration order fixes the ordinals that MenuItemClickAction switches on:
 * settings 0, apps 1, share sheet 2, device dialog 3, LAN page 4, account 5, logs 6.
 */
public enum ZackMenuItem {
    Settings(R.string.zack_menu_settings, R.drawable.ic_menu_settings),
    Apps(R.string.zack_menu_apps, R.drawable.ic_menu_apps),
    Share(R.string.zack_menu_share, R.drawable.ic_menu_share),
    Device(R.string.zack_menu_device, R.drawable.ic_menu_device),
    Lan(R.string.zack_menu_lan, R.drawable.ic_menu_lan),
    Account(R.string.zack_menu_account, R.drawable.ic_menu_account),
    Logs(R.string.zack_menu_logs, R.drawable.ic_menu_logs);

    public static final EnumEntries<ZackMenuItem> ENTRIES = EnumEntriesKt.enumEntries(values());

    public final int labelRes;
    public final int iconRes;

    ZackMenuItem(int labelRes, int iconRes) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }
}
