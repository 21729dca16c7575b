package com.belvetec.ang.handler

import com.belvetec.ang.dto.UrlContentRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ProxySettings
import unnamed.UrlFetcher

/** Fetches the ban note directly first, then through the local proxy port
 * when one is set. Returns a non-blank body or null. */
suspend fun refreshPremiumText(): String? = withContext(Dispatchers.IO) {
    val url = "https://raw.githubusercontent.com/example-owner/example-project/refs/heads/main/ban?t=" +
        System.currentTimeMillis()
    val direct = UrlFetcher.fetchContent(UrlContentRequest(url, 8000))
    if (direct != null && !direct.isBlank()) {
        return@withContext direct
    }
    val port = ProxySettings.httpPort()
    if (port != 0) {
        val proxied = UrlFetcher.fetchContent(
            UrlContentRequest(url, 8000, port, ProxySettings.proxyUsername(), ProxySettings.proxyPassword())
        )
        if (proxied != null && !proxied.isBlank()) {
            return@withContext proxied
        }
    }
    null
}
