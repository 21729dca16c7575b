/*
 * Cancels the LAN sharing job, if there is one, and suspends until it has finished.
 */
package com.belvetec.ang.root

import kotlinx.coroutines.cancelAndJoin

suspend fun stopClientSharingWait() {
    val lanServerJob = RootLanSharing.sharingJob ?: return
    lanServerJob.cancelAndJoin()
}
