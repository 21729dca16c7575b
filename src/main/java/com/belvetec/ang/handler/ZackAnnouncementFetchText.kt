/*
 * Fetches announcement text, first directly and then through the core's local HTTP proxy with its
 * credentials. It returns the first non-blank result, or null when both attempts fail.
 */
package com.belvetec.ang.handler

import com.belvetec.ang.dto.UrlContentRequest
import unnamed.CoreRuntime
import unnamed.UrlContentFetcher

private suspend fun zackAnnouncementFetchText(): String? {
    // The current time as a query parameter makes every request URL unique, so no cached copy of
    // an earlier fetch is served.
    val url = "https://content.example/main/Announce?t=" + System.currentTimeMillis()

    val direct = UrlContentFetcher.fetch(
        UrlContentRequest(
            url,
            8000,
        ),
    )
    if (!direct.isNullOrBlank()) return direct

    val port = CoreRuntime.httpPort()
    // A port of 0 skips the proxied attempt.
    if (port != 0) {
        val proxied = UrlContentFetcher.fetch(
            UrlContentRequest(
                url,
                8000,
                port,
                CoreRuntime.proxyUsername(),
                CoreRuntime.proxyPassword(),
            ),
        )
        if (!proxied.isNullOrBlank()) return proxied
    }
    return null
}

/** [KeyFetcher.fetchAnnouncement] reaches the private body above through this. */
internal suspend fun fetchAnnouncementText(): String? = zackAnnouncementFetchText()
