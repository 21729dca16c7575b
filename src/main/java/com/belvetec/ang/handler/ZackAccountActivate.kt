/*
 * Imports the servers and subscriptions behind an entered account code. The code is saved under
 * "zack_account_code" only when a server ends up selected, and then the result is OK. Otherwise
 * the state is refreshed and the result is OPEN_AS_EXTRA when the normalized code is an http or
 * https URL, else NOT_RECOGNIZED. A thrown exception maps to the same two results.
 */
package com.belvetec.ang.handler

import android.util.Log
import unnamed.AccountActivateResult
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.AppContext
import unnamed.OutboundAccess

private suspend fun zackAccountActivate(code: String): AccountActivateResult {
    val trimmed = code.trim()
    // Input that is blank after trimming is rejected before any import or logging.
    if (trimmed.isEmpty()) return AccountActivateResult.NOT_RECOGNIZED

    val url = AccountHandler.normalizeCode(trimmed)
    val isUrl = url.startsWith("http://") || url.startsWith("https://")
    // Only the first capture group of hostRegex is logged, never the whole code; a missing or
    // blank group is logged as "none".
    val host = AccountHandler.hostRegex
        .find(url)
        ?.groupValues
        ?.getOrNull(1)
        ?.takeIf { !it.isBlank() }

    AppLogger.log(Log.INFO, "com.zack.vpn", "Zack account: activating code (host ${host ?: "none"})", null)

    return try {
        AccountHandler.prepareActivation()
        // counts.first and counts.second are logged as configs and subs.
        val counts = OutboundAccess.importConfigs(url, "")
        var hadServer = !AppSettings.selectedServer().isNullOrEmpty()

        // When nothing was selected before, ensureSelectedServer is tried, and success returns OK
        // whatever the import counts are.
        if (!hadServer) {
            // No server is selected yet; try to get one from the imported data.
            OutboundAccess.ensureSelectedServer()
            hadServer = !AppSettings.selectedServer().isNullOrEmpty()
            if (hadServer) {
                AppSettings.settingsStorage().encode("zack_account_code", trimmed)
                AppLogger.log(Log.INFO, "com.zack.vpn", "Zack account reactivated from its subscription", null)
                return AccountActivateResult.OK
            }
        }

        // Examples: counts (0,0) with a server already selected means the data was imported
        // before, giving OK. Counts (3,0) with no server selectable gives OPEN_AS_EXTRA for an
        // https code.
        if ((counts.first <= 0 && counts.second <= 0) || !hadServer) {
            if (hadServer) {
                AppSettings.settingsStorage().encode("zack_account_code", trimmed)
                AppLogger.log(Log.INFO, "com.zack.vpn", "Zack account activated (already imported)", null)
                return AccountActivateResult.OK
            }
            AppLogger.log(Log.WARN, "com.zack.vpn", "Zack account: nothing usable imported (configs=${counts.first}, subs=${counts.second}, server=$hadServer)", null)
            AccountHandler.refreshAccountState()
            return if (isUrl) {
                AccountActivateResult.OPEN_AS_EXTRA
            } else {
                AccountActivateResult.NOT_RECOGNIZED
            }
        }
        // Reached only with at least one positive count and a selected server.
        AppSettings.settingsStorage().encode("zack_account_code", trimmed)
        AppLogger.log(Log.INFO, "com.zack.vpn", "Zack account activated", null)
        AccountActivateResult.OK
    } catch (e: Exception) {
        AppLogger.log(Log.ERROR, "com.zack.vpn", "Zack account activation failed", e)
        AccountHandler.refreshAccountState()
        if (isUrl) AccountActivateResult.OPEN_AS_EXTRA else AccountActivateResult.NOT_RECOGNIZED
    }
}

/** [AccountHandler.activate] reaches the private body above through this. */
internal suspend fun activateAccount(code: String): AccountActivateResult = zackAccountActivate(code)
