package unnamed

import android.util.Base64
import com.belvetec.ang.dto.SubscriptionUpdateResult
import com.belvetec.ang.dto.UrlContentRequest
import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.dto.entities.SubscriptionCache
import com.belvetec.ang.enums.EConfigType
import java.net.URI
import java.net.URLDecoder
import java.util.UUID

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
        val url = cache.subscription.url
        if (!cache.subscription.enabled || url.isBlank()) {
            return SubscriptionUpdateResult(skippedCount = 1)
        }
        val body = UrlFetcher.fetchContent(UrlContentRequest(url, 15000))
            ?: return SubscriptionUpdateResult(failureCount = 1)
        val count = importBatchConfig(body, cache.guid)
        return if (count > 0) {
            SubscriptionUpdateResult(configCount = count, successCount = 1)
        } else {
            SubscriptionUpdateResult(failureCount = 1)
        }
    }

    /**
     * Replaces the servers of subscription [subId] with the share links in [text] (plain or
     * base64, one a line). Returns how many were imported; with none the old servers stay.
     */
    fun importBatchConfig(text: String, subId: String): Int {
        val links = decodeLinks(text)
        val profiles = links.mapNotNull { link -> parseLink(link, subId)?.let { link to it } }
        if (profiles.isEmpty()) return 0
        val key = AppContext.serverListKey(subId)
        for (guid in AppContext.decodeServerList(key).toList()) {
            AppContext.removeServer(guid)
        }
        for ((link, profile) in profiles) {
            val guid = UUID.randomUUID().toString().replace("-", "")
            AppContext.saveProfile(profile, guid)
            AppContext.serverRawStorage().encode(guid, link)
        }
        return profiles.size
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

    private fun decodeLinks(text: String): List<String> {
        val plain = if (text.contains("://")) {
            text
        } else {
            try {
                String(Base64.decode(text.trim(), Base64.DEFAULT))
            } catch (e: IllegalArgumentException) {
                text
            }
        }
        return plain.lines().map { it.trim() }.filter { it.contains("://") }
    }

    private fun parseLink(link: String, subId: String): ProfileItem? {
        val type = when (link.substringBefore("://").lowercase()) {
            "vmess" -> EConfigType.VMESS
            "vless" -> EConfigType.VLESS
            "ss" -> EConfigType.SHADOWSOCKS
            "socks" -> EConfigType.SOCKS
            "trojan" -> EConfigType.TROJAN
            "wireguard" -> EConfigType.WIREGUARD
            "hysteria2", "hy2" -> EConfigType.HYSTERIA2
            "http" -> EConfigType.HTTP
            "tuic" -> EConfigType.TUIC
            else -> return null
        }
        val uri = try {
            URI(link.substringBefore('#'))
        } catch (e: Exception) {
            null
        }
        val remarks = URLDecoder.decode(link.substringAfter('#', ""), "UTF-8")
        return ProfileItem(type, subId, remarks, uri?.host)
    }
}
