/*
 * Downloads the about-links file with OkHttp and parses it into four fields. On success it stores
 * them in settings together with the fetch time, and returns them. On a non-success status or any
 * exception it returns AboutFetcher.cachedLinks() instead. The call uses blocking execute(), so it
 * blocks whichever thread the caller runs it on.
 */
package com.belvetec.ang.handler

import android.util.Log
import okhttp3.Request
import unnamed.AboutLinks
import unnamed.AppLogger
import unnamed.AppSettings
import unnamed.AppContext

private suspend fun zackAboutRefresh(): AboutLinks? {
    val request = Request.Builder()
        .url("https://content.example/main/about")
        .build()
    return try {
        // use closes the response on every branch, including the fallback.
        AboutFetcher.client.value.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                AppLogger.log(Log.WARN, "ZackAbout", "about: http ${response.code}", null)
                AboutFetcher.cachedLinks()
            } else {
                // A missing body is parsed as an empty string rather than treated as a failure.
                val parsed = AboutFetcher.parseLinks(response.body?.string() ?: "")
                val serialized = listOf(
                    parsed.first,
                    parsed.second,
                    parsed.third,
                    parsed.fourth,
                ).joinToString("\u0001")
                AppSettings.settingsStorage().encode("zack_about_links", serialized)
                AppSettings.settingsStorage()
                    .encode("zack_about_links_at", System.currentTimeMillis() / 1000L)
                // Only the first three fields are checked. A file with no links still overwrites
                // the cache and is returned; cached links are not used in its place.
                if (
                    parsed.first.isBlank() &&
                    parsed.second.isBlank() &&
                    parsed.third.isBlank()
                ) {
                    AppLogger.log(Log.INFO, "ZackAbout", "about: file carries no links", null)
                }
                parsed
            }
        }
    } catch (e: Exception) {
        // Only the exception's class name is logged.
        AppLogger.log(Log.WARN, "ZackAbout", "about: fetch failed (${e.javaClass.simpleName})", null)
        AboutFetcher.cachedLinks()
    }
}

/** [AboutFetcher.fetchLinks] reaches the private body above through this. */
internal suspend fun fetchAboutLinks(): AboutLinks? = zackAboutRefresh()
