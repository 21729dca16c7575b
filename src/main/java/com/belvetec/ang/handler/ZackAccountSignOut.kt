package com.belvetec.ang.handler

import unnamed.AppContext

internal suspend fun zackAccountSignOut() {
    val code = AppContext.storage().decodeString("zack_account_code")
        ?.takeIf { !it.isNullOrBlank() }
    if (code != null) {
        val url = AccountHandler.normalizeCode(code)
        val hostSub = AppContext.getSubscriptions().firstOrNull {
            // Matches the subscription by either the normalized or the raw code.
            it.subscription.url == url || it.subscription.url == code
        }
        if (hostSub != null) {
            val subId = hostSub.guid
            AppContext.subscriptionStorage().remove(subId)
            val ordered = AppContext.subscriptionIds().apply {
                remove(subId)
            }
            AppContext.saveSubscriptionIds(ordered)

            val serverListKey = AppContext.serverListKey(subId)
            val serverList = AppContext.decodeServerList(serverListKey)
            for (guid in serverList) {
                // Drops the selection when it points at a server being removed.
                if (AppContext.getSelectedServer() == guid) {
                    AppContext.mainStorage().remove("SELECTED_SERVER")
                }
                AppContext.serverStorage().remove(guid)
                AppContext.serverRawStorage().remove(guid)
            }
            serverList.clear()
            AppContext.encodeServerList(serverListKey, serverList)
        }
    }
    // The code is cleared even when no matching subscription exists.
    AppContext.storage().encode("zack_account_code", "")
    AccountHandler.refreshAccountState()
}
