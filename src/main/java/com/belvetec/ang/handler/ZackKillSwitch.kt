/*
 * Refreshes a remote kill-switch state, throttled by a timestamp stored under "zack_kill_at". Once
 * more than 600000 ms have passed, it tries each source URL in turn and keeps the first body from
 * a successful response. It parses the first meaningful line of that body into level, title and
 * message, then persists those and a new timestamp and returns the state. Inside the window, or
 * when every source fails, it returns KillSwitch.current() instead.
 */
package com.belvetec.ang.handler

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import unnamed.AppLogger
import unnamed.KillState
import unnamed.KillSwitch
import unnamed.MmkvManager
import unnamed.AppContext

/**
 * Fetches the remote kill-switch line at most every ten minutes, stores its
 * level, title and message and returns them. Returns the current state when
 * the last fetch is recent or no source is reachable.
 */
suspend fun refreshKillSwitch(): KillState = withContext(Dispatchers.IO) {
    // A missing or non-numeric timestamp reads as 0, so the first call always fetches; stored 1000
    // with now 700000 gives 699000 > 600000, so it fetches again.
    if (System.currentTimeMillis() - (MmkvManager.mmkv().decodeString("zack_kill_at")?.toLongOrNull() ?: 0L) > 600000L) {
        var text: String? = null

        for (url in listOf(
            "https://raw.githubusercontent.com/example-owner/example-project/refs/heads/main/alldevicedeactivate",
            "https://cdn.jsdelivr.net/gh/example-owner/example-project@main/alldevicedeactivate"
        )) {
            if (url.isBlank()) continue
            val body = try {
                val request = Request.Builder()
                    .url(url)
                    .header("User-Agent", "")
                    .header("Cache-Control", "no-cache")
                    .build()
                KillSwitch.client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        // A successful response with no body counts as empty text rather than a
                        // miss, so it ends the loop and leads to a level 0 state.
                        response.body?.string() ?: ""
                    } else {
                        AppLogger.log(
                            Log.WARN,
                            "ZackKillSwitch",
                            "switch: http ${response.code} from ${url.substringAfter("://").substringBefore("/")}",
                            null
                        )
                        // Null lets the loop move on to the next mirror.
                        null
                    }
                }
            } catch (e: Exception) {
                AppLogger.log(
                    Log.WARN,
                    "ZackKillSwitch",
                    "switch: ${e.javaClass.simpleName} from ${url.substringAfter("://").substringBefore("/")}",
                    null
                )
                null
            }
            if (body != null) {
                text = body
                // Stops at the first usable body so later mirrors are not queried.
                break
            }
        }

        // The timestamp is left untouched here, so the next call retries at once instead of
        // waiting ten minutes.
        if (text == null) {
            AppLogger.log(Log.INFO, "ZackKillSwitch", "switch unreachable, keeping level ${KillSwitch.current().level}", null)
            return@withContext KillSwitch.current()
        }

        // First non-empty line that is not a comment.
        val line = text.lineSequence()
            .map { it.trim().removePrefix("\uFEFF") }
            .firstOrNull { it.isNotEmpty() && !it.startsWith("#") }

        val state = if (line == null) {
            KillState("", 0, "")
        } else {
            // The limit of 3 keeps commas inside the message: "2, Down, Try later, sorry" gives
            // ["2", "Down", "Try later, sorry"].
            var parts = line.split(',', '\t', limit = 3).map { it.trim() }
            // No comma or tab separators: split on the pattern instead.
            if (parts.size < 2) parts = Regex("\\s+").split(line, 3)
            // A lone token such as "2" has no title, so it yields level 0 rather than level 2.
            if (parts.size < 2) {
                KillState("", 0, "")
            } else {
                // Levels are clamped to 0..2, so "5" becomes 2 and "-1" becomes 0; non-numeric
                // text becomes 0.
                val level = parts[0].trim().toIntOrNull()?.coerceIn(0, 2) ?: 0
                KillState(
                    parts.getOrNull(1) ?: "",
                    level,
                    parts.getOrNull(2) ?: ""
                )
            }
        }
        MmkvManager.mmkv().encode("zack_kill_level", state.level)
        MmkvManager.mmkv().encode("zack_kill_title", state.title)
        MmkvManager.mmkv().encode("zack_kill_message", state.message)
        // Stored as a String because the check at the top reads it back with decodeString and
        // toLongOrNull.
        MmkvManager.mmkv().encode("zack_kill_at", System.currentTimeMillis().toString())
        // Only the first 40 characters of the title are logged.
        AppLogger.log(Log.INFO, "ZackKillSwitch", "switch: level ${state.level} (${state.title.take(40)})", null)
        state
    } else {
        KillSwitch.current()
    }
}
