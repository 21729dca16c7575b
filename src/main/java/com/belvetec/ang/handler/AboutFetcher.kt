/*
 * Turns about text into four AboutLinks slots, either parsed from fetched text or rebuilt from the
 * cached copy.
 */
package com.belvetec.ang.handler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import unnamed.AboutLinks
import unnamed.AppContext

/** The about links: the first four non-blank lines of the about file. */
object AboutFetcher {
    /**
     * The client is created on first use only.
     */
    val client: Lazy<OkHttpClient> = lazy { OkHttpClient() }

    suspend fun fetchLinks(): AboutLinks? = withContext(Dispatchers.IO) { fetchAboutLinks() }

    fun parseLinks(text: String): AboutLinks {
        // Example: "\n a \n\n b\n" gives ["a", "b"], so the last two slots become "".
        val lines = text.lineSequence().map { it.trim() }.filter { it.isNotEmpty() }.take(4).toList()
        return AboutLinks(lines.getOrElse(0) { "" }, lines.getOrElse(1) { "" }, lines.getOrElse(2) { "" }, lines.getOrElse(3) { "" })
    }

    fun cachedLinks(): AboutLinks? {
        val stored = AppContext.storage().decodeString("zack_about_links") ?: return null
        val parts = stored.split('\u0001')
        return AboutLinks(parts.getOrElse(0) { "" }, parts.getOrElse(1) { "" }, parts.getOrElse(2) { "" }, parts.getOrElse(3) { "" })
    }
}
