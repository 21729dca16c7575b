package com.belvetec.ang.handler

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.UpdateStatus

/**
 * Checks whether a build newer than the one in hand is available.
 */
object ZackUpdateChecker {

    /** Reads the release text off the caller's thread, then checks it. */
    suspend fun check(context: Context): UpdateStatus? {
        // Only the read runs on Dispatchers.IO. The check itself runs in the caller's context.
        val text = withContext(Dispatchers.IO) { ZackUpdateChecker.text() }
        return UpdateChecker.check(context, text)
    }

    /** The same check, made for a routine pull. */
    suspend fun checkForPull(context: Context): UpdateStatus? {
        val text = withContext(Dispatchers.IO) { ZackUpdateChecker.text() }
        return UpdateChecker.checkForPull(context, text)
    }

    /** The release text both checks read. */
    fun text(): String? = UpdateChecker.text()
}
