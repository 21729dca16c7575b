package com.belvetec.ang.dto

/** A GET to [url], direct or through the local HTTP proxy on [proxyPort] (0 for none). */
data class UrlContentRequest(
    val url: String,
    val timeoutMs: Int,
    val proxyPort: Int = 0,
    val proxyUsername: String? = null,
    val proxyPassword: String? = null,
    val userAgent: String? = null,
)
