/*
 * Sets the test delay of each given server to zero, first in persisted storage as JSON and then in
 * the subscription's in-memory cache while holding the cache lock.
 */
package com.belvetec.ang.ui.main

import kotlinx.coroutines.sync.withLock
import unnamed.JsonUtil
import unnamed.ServerStorage

internal suspend fun testAllRealPingResetJob(
    viewModel: MainViewModel,
    guids: ArrayList<String>,
    subscriptionId: String
) {
    // Clear the stored test delays before the cached list is updated
    for (guid in guids) {
        // A guid with no stored info is skipped.
        val config = ServerStorage.decodeServerAffiliationInfo(guid) ?: continue
        config.testDelayMillis = 0L
        ServerStorage.serverAffiliationStorage().encode(guid, JsonUtil.toJson(config))
    }
    // The hash set keeps each membership check in the mapping fast.
    val resetGuids = guids.toHashSet()
    viewModel.serversCacheLock.withLock {
        // If the subscription has no cached list, nothing changes.
        viewModel.serversCache[subscriptionId]?.let { list ->
            viewModel.serversCache[subscriptionId] = list.mapTo(ArrayList(list.size)) { cache ->
                if (cache.guid in resetGuids && cache.testDelayMillis != 0L) {
                    cache.copy(testDelayMillis = 0L)
                } else {
                    cache
                }
            }
        }
    }
}
