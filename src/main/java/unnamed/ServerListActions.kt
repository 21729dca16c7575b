package unnamed

import com.belvetec.ang.dto.SubscriptionUpdateResult
import com.belvetec.ang.dto.entities.SubscriptionCache
import com.belvetec.ang.enums.EConfigType

/** Operations on the stored server lists: subscription updates, share text, clean-up and sort. */
object ServerListActions {

    /** Updates every stored subscription in turn. */
    fun updateAllSubscriptions(): SubscriptionUpdateResult =
        AppContext.getSubscriptions().map { updateSubscription(it) }.fold(SubscriptionUpdateResult()) { a, b ->
            SubscriptionUpdateResult(
                a.configCount + b.configCount,
                a.successCount + b.successCount,
                a.failureCount + b.failureCount,
                a.skippedCount + b.skippedCount,
            )
        }

    /**
     * Downloads the subscription's URL and replaces its servers with the links it lists. A disabled
     * subscription or one without a URL is skipped; a failed download keeps the old servers.
     */
    fun updateSubscription(cache: SubscriptionCache): SubscriptionUpdateResult {
        if (!cache.subscription.enabled || cache.subscription.url.isBlank()) {
            return SubscriptionUpdateResult(skippedCount = 1)
        }
        val count = ConfigImporter.updateSubscription(cache.guid)
        return if (count > 0) {
            SubscriptionUpdateResult(configCount = count, successCount = 1)
        } else {
            SubscriptionUpdateResult(failureCount = 1)
        }
    }

    /** The share link of a server; custom configs have none. */
    @JvmStatic
    fun getShareText(guid: String): String {
        val profile = AppContext.getProfile(guid) ?: return ""
        if (profile.configType == EConfigType.CUSTOM) return ""
        return AppContext.serverRawStorage().decodeString(guid) ?: ""
    }

    /** Removes the servers of [subId] (every server for "") whose last test failed. */
    fun removeInvalid(subId: String): Int {
        val invalid = groupGuids(subId).filter { (AppContext.decodeServerAffiliationInfo(it)?.testDelayMillis ?: 0L) < 0L }
        invalid.forEach { AppContext.removeServer(it) }
        return invalid.size
    }

    /** Orders each server list of [subId] by test delay, fastest first, untested and failed last. */
    fun sortByTestResults(subId: String) {
        val keys = if (subId.isEmpty()) listOf("") + AppContext.subscriptionIds() else listOf(subId)
        for (id in keys) {
            val key = AppContext.serverListKey(id)
            val sorted = AppContext.decodeServerList(key).sortedBy { guid ->
                val delay = AppContext.decodeServerAffiliationInfo(guid)?.testDelayMillis ?: 0L
                if (delay > 0L) delay else Long.MAX_VALUE
            }
            AppContext.encodeServerList(key, sorted)
        }
    }

    private fun groupGuids(subId: String): List<String> =
        if (subId.isEmpty()) AppContext.getServerGuids() else AppContext.decodeServerList(AppContext.serverListKey(subId))
}
