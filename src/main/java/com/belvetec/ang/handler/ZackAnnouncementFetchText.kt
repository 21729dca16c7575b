package com.belvetec.ang.handler

import com.belvetec.ang.dto.UrlContentRequest
import unnamed.ProxySettings
import unnamed.UrlFetcher

internal suspend fun zackAnnouncementFetchText(): String? {
    // The timestamp makes every URL distinct so no cached copy is served.
    val url = "https://content.example/main/Announce?t=" + System.currentTimeMillis()

    val direct = UrlFetcher.fetchContent(
        UrlContentRequest(
            url,
            8000,
        ),
    )
    if (!direct.isNullOrBlank()) return direct

    // Port 0 is treated as no local proxy, so only the direct attempt is made.
    val port = ProxySettings.httpPort()
    if (port != 0) {
        val proxied = UrlFetcher.fetchContent(
            UrlContentRequest(
                url,
                8000,
                port,
                ProxySettings.proxyUsername(),
                ProxySettings.proxyPassword(),
            ),
        )
        if (!proxied.isNullOrBlank()) return proxied
    }
    return null
}
