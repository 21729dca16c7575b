package com.belvetec.ang.handler

import android.content.Context
import unnamed.AppContext
import unnamed.ConfigParser

/**
 * Premium state from the ban note: a note that parses as a ban clears premium and keeps the ban
 * message; otherwise this device is premium when its id is listed on a line of the note.
 */
object PremiumChecker {
    suspend fun check(context: Context) {
        val text = refreshPremiumText() ?: return
        val ban = ConfigParser.parseBan(text)
        AppContext.storage().encode("zack_ban_message", ban?.message ?: "")
        val listed = text.lineSequence().any { it.trim() == DeviceIdentity.deviceId() }
        AppContext.storage().encode("zack_premium", ban == null && listed)
    }

    @JvmStatic
    fun isPremium(): Boolean = AppContext.storage().decodeBool("zack_premium", false)
}
