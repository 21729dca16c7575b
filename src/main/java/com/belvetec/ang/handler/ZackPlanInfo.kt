package com.belvetec.ang.handler

import android.util.Log
import com.belvetec.ang.dto.UrlContentRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.MmkvManager
import unnamed.AppContext
import unnamed.PlanInfo
import unnamed.UrlFetcher

/**
 * Reads the account's traffic figures from the `subscription-userinfo`
 * response header (upload, download, total, expire) and caches them. When no
 * fresh figures arrive the cached values are returned. Returns null when the
 * account check fails or nothing has been cached yet.
 */
suspend fun refreshPlanInfo(): PlanInfo? = withContext(Dispatchers.IO) {
    if (!AccountHandler.isActive()) return@withContext null
    val code = MmkvManager.mmkv().decodeString("zack_account_code").orEmpty()
    val subUrl = AccountHandler.subscriptionUrl(code)

    val contentRequest = UrlContentRequest(
        subUrl,
        10000,
        userAgent = "",
    )

    val response = try {
        UrlFetcher.fetchHeaders(contentRequest)
    } catch (e: Exception) {
        // Request failed: fall back to the cached plan below.
        AppLogger.log(Log.WARN, "", "Zack plan: request failed (${e.message})", null)
        null
    }

    val fields = response?.get("subscription-userinfo")
    val fetchedAt = System.currentTimeMillis()
    val fresh = fields
        ?.takeIf { !it.isBlank() }
        ?.let {
            val map = it.split(*charArrayOf(';')).mapNotNull { part ->
                val kv = part.split(*charArrayOf('='), limit = 2)
                if (kv.size == 2) kv[0].trim().lowercase() to (kv[1].trim().toLongOrNull() ?: return@mapNotNull null)
                else null
            }.toMap()
            val upload = map["upload"]
            val download = map["download"]
            val total = map["total"]
            val expire = map["expire"]
            if (upload == null && download == null && total == null && expire == null)
                null
            else PlanInfo(
                (download ?: 0L) + (upload ?: 0L),
                total ?: 0L,
                expire ?: 0L,
                fetchedAt,
            )
        }

    if (fresh == null) {
        // No fresh figures this time: the cached values stand.
        val at = MmkvManager.mmkv().decodeLong("zack_plan_fetched_at", 0L)
        if (at <= 0L) return@withContext null
        return@withContext PlanInfo(
            MmkvManager.mmkv().decodeLong("zack_plan_used", 0L),
            MmkvManager.mmkv().decodeLong("zack_plan_total", 0L),
            MmkvManager.mmkv().decodeLong("zack_plan_expire", 0L),
            at,
        )
    }
    MmkvManager.mmkv().encode("zack_plan_used", fresh.used)
    MmkvManager.mmkv().encode("zack_plan_total", fresh.total)
    MmkvManager.mmkv().encode("zack_plan_expire", fresh.expire)
    MmkvManager.mmkv().encode("zack_plan_fetched_at", fresh.fetchedAt)
    AppLogger.log(Log.INFO, "", "Zack plan: used=${fresh.used}, total=${fresh.total}, expire=${fresh.expire}", null)
    fresh
}
