/*
 * On the background dispatcher, waits for awaitReady, clears groupsMap under the mutex, then calls
 * finishSort with forceConnect set to true. Cancellation is rethrown, while other failures are
 * logged and shown as a failure toast.
 */
package com.belvetec.ang.ui.main

import android.util.Log
import com.zack.vpn.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.AppLogger

internal suspend fun MainViewModel.sortByTestResultsAsync() = withContext(backgroundDispatcher) {
    try {
        awaitReady()
        mutex.withLock { groupsMap.clear() }
        finishSort(forceConnect = true)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.log(Log.ERROR, "org.example.app", "Sort by test results failed", e)
        showToast(R.string.toast_failure)
    }
}
