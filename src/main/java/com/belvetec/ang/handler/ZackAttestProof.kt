/*
 * Gets a session from Failures and returns the proof built from it. It returns null when the
 * session is blank or when either call throws.
 */
package com.belvetec.ang.handler

import android.util.Log
import unnamed.AppLogger
import unnamed.Failures

private suspend fun zackAttestProof(): String? {
    val session = runCatching { Failures.session() }.getOrNull()
    if (session.isNullOrBlank()) {
        AppLogger.log(Log.WARN, "ZackAttest", "session unavailable", null)
        return null
    }
    return runCatching { Failures.proof(session) }.getOrNull()
}
