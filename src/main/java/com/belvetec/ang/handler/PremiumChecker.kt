package com.belvetec.ang.handler

import android.content.Context
import unnamed.AppContext
import unnamed.ConfigParser

/**
 * Premium re-check from the ban note: a ban revokes premium. Premium itself
 * comes only from a purchase, which this build has none of, so it stays off.
 */
object PremiumChecker {
    suspend fun check(context: Context) {
        val text = refreshPremiumText() ?: return
        if (ConfigParser.parseBan(text) != null) AppContext.storage().encode("zack_premium", false)
    }

    /** The same re-check, under the name the premium refresh uses. */
    suspend fun verify(context: Context) = check(context)

    @JvmStatic
    fun isPremium(): Boolean = AppContext.storage().decodeBool("zack_premium", false)
}
