/*
 * Signs out by deleting the subscription that matches the stored account code, along with its
 * servers. It then clears the saved code and refreshes account state. A blank or missing code
 * skips the deletion but still does both final steps.
 */
package com.belvetec.ang.handler

import unnamed.AppSettings
import unnamed.AppContext

private suspend fun zackAccountSignOut() {
    val code = AppSettings.settingsStorage().decodeString("zack_account_code")
        ?.takeIf { !it.isNullOrBlank() }
    if (code != null) {
        val url = AccountHandler.normalizeCode(code)
        // A subscription matches by either the normalized URL or the raw code. Only the first
        // match is removed.
        val hostSub = AppSettings.subscriptionCaches().firstOrNull {
            it.subscription.url == url || it.subscription.url == code
        }
        if (hostSub != null) {
            val subId = hostSub.guid
            AppSettings.subscriptionStorage.value.remove(subId)
            // The remaining ids keep their order when saved back.
            val ordered = AppSettings.subscriptionIds().apply {
                remove(subId)
            }
            AppSettings.saveSubscriptionIds(ordered)

            val serverListKey = AppSettings.serverListKey(subId)
            val serverList = AppSettings.decodeServerList(serverListKey)
            for (guid in serverList) {
                // If the selected server belongs to this subscription, the selection is cleared so
                // it cannot point at a deleted server.
                if (AppSettings.selectedServer() == guid) {
                    AppSettings.mainStorage().remove("SELECTED_SERVER")
                }
                AppSettings.serverStorage().remove(guid)
                AppSettings.serverRawStorage().remove(guid)
            }
            // The list is saved back empty under the same key rather than deleted.
            serverList.clear()
            AppSettings.encodeServerList(serverListKey, serverList)
        }
    }
    AppSettings.settingsStorage().encode("zack_account_code", "")
    AccountHandler.refreshAccountState()
}

/** [AccountHandler.signOut] reaches the private body above through this. */
internal suspend fun signOutAccount() = zackAccountSignOut()
