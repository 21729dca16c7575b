/*
 * Fetches a published release text and reports an update when its first non-blank line names a
 * higher dotted version than the installed one. The suspend overload fetches on the IO dispatcher,
 * while the Context overload takes text already fetched and reads the installed versionName, using
 * "0" when there is none. Both lead into the private check. checkForPull adds a stored record so
 * each newer version is reported only once.
 */
package com.belvetec.ang.handler

import android.content.Context
import com.belvetec.ang.dto.UrlContentRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.UpdateStatus
import unnamed.UrlFetcher

/** Compares the published release text (its first line is the version) with this build. */
object UpdateChecker {
    private const val URL = "https://raw.githubusercontent.com/example-owner/example-project/refs/heads/main/version"

    /**
     * The timestamp makes every request URL differ from the one before.
     */
    fun text(): String? = UrlFetcher.fetchContent(UrlContentRequest(URL + "?t=" + System.currentTimeMillis(), 8000))

    fun check(context: Context, text: String?): UpdateStatus? =
        check(text, context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "0")

    /** Fetches the release text and checks it against [installed], the version the screen names. */
    suspend fun check(installed: String): UpdateStatus? = check(withContext(Dispatchers.IO) { text() }, installed)

    private fun check(text: String?, installed: String): UpdateStatus? {
        // Null or all-blank text gives null, the same answer as "no update". For example, "\n
        // 2.1.0 \nnotes" gives a latest of "2.1.0".
        val latest = text?.lineSequence()?.map { it.trim() }?.firstOrNull { it.isNotEmpty() } ?: return null
        return if (compare(latest, installed) > 0) UpdateStatus.Available(latest) else null
    }

    /** A routine pull reports each newer version once. */
    fun checkForPull(context: Context, text: String?): UpdateStatus? {
        // Any result other than Available, including one from null text, returns before storage is
        // touched.
        val status = check(context, text) as? UpdateStatus.Available ?: return null
        if (AppContext.storage().decodeString("zack_update_pulled") == status.version) return null
        // The version is stored before it is returned, so a second pull of the same version yields
        // null, while a newer version replaces the record.
        AppContext.storage().encode("zack_update_pulled", status.version)
        return status
    }

    private fun compare(a: String, b: String): Int {
        // Each dot-separated part is reduced to its digits, and a missing, digitless or
        // Int-overflowing part counts as 0. So "1.2" equals "1.2.0", and "v1.10" beats "1.9"
        // because 10 > 9.
        val x = a.split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = (x.getOrNull(i) ?: 0).compareTo(y.getOrNull(i) ?: 0)
            if (c != 0) return c
        }
        return 0
    }
}
