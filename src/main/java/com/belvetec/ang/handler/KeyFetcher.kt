package com.belvetec.ang.handler

import android.content.Context
import com.belvetec.ang.dto.UrlContentRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.FreeServerKey
import unnamed.FreeServerManager
import unnamed.KeyResult
import unnamed.UrlFetcher

/**
 * The free key file: one share link a line ('#' lines are comments). A fetched file is kept in
 * the settings store with its fetch time in milliseconds.
 */
object KeyFetcher {
    private const val URL = "https://content.example/main/keys"

    suspend fun fetch(): KeyResult = withContext(Dispatchers.IO) {
        val text = UrlFetcher.fetchContent(UrlContentRequest(URL + "?t=" + System.currentTimeMillis(), 10000))
        val result = parse(text)
        if (result.isUsable()) {
            AppContext.storage().encode("zack_free_keys", text)
            AppContext.storage().encode("zack_free_fetched_at", System.currentTimeMillis())
        }
        result
    }

    fun cached(): KeyResult = parse(AppContext.storage().decodeString("zack_free_keys"))

    /** The key file at startup: a fresh copy, else the cached one. */
    suspend fun fetchKey(): String? = fetch().takeIf { it.isUsable() }?.text ?: cached().text

    /** Fetches the key file and imports it; CHANGED when the imported servers changed. */
    suspend fun sync(context: Context): ZackKeySync.Result {
        val keys = fetch()
        if (!keys.isUsable()) return ZackKeySync.Result.FAILED
        val before = AppContext.storage().decodeString("zack_free_signature")
        FreeServerManager.importFreeServers(keys.servers)
        val after = AppContext.storage().decodeString("zack_free_signature")
        return if (before == after) ZackKeySync.Result.UNCHANGED else ZackKeySync.Result.CHANGED
    }

    /** The same sync, under the name refresh-everything uses. */
    suspend fun fetchKeys(context: Context): ZackKeySync.Result = sync(context)

    suspend fun fetchAnnouncement(): String? = withContext(Dispatchers.IO) { fetchAnnouncementText() }

    private fun parse(text: String?): KeyResult {
        val servers = ArrayList<FreeServerKey>()
        text?.lineSequence()
            ?.map { it.trim() }
            ?.filter { it.contains("://") && !it.startsWith("#") }
            ?.forEach { line ->
                val name = java.net.URLDecoder.decode(line.substringAfter('#', ""), "UTF-8")
                servers.add(FreeServerKey(name, servers.size + 1, line))
            }
        return KeyResult(text, servers)
    }
}
