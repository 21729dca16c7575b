package com.belvetec.ang.ui.simple

import android.util.Log
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.ListScrollState
import unnamed.MutableStateRef

/**
 * Reads the log on IO, keeps the lines that contain the filter text and shows them, scrolled to
 * the newest (last) line. A failed read shows no lines.
 */
internal suspend fun loadLogs(
    activity: ZackLogActivity,
    logsState: MutableStateRef<Any?>,
    filterState: MutableStateRef<Any?>,
    scrollState: ListScrollState,
    lastRefreshState: MutableStateRef<Any?>,
) {
    val lines = try {
        withContext(Dispatchers.IO) { activity.readLogs() }
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        AppLogger.log(Log.ERROR, "com.zack.vpn", "Failed to read logs", e)
        emptyList()
    }
    val filter = filterState.value as String
    val shown = if (filter.isEmpty()) lines else lines.filter { it.contains(filter, ignoreCase = true) }
    logsState.value = shown
    scrollState.scrollToItem(maxOf(shown.size - 1, 0))
    lastRefreshState.value = System.currentTimeMillis()
}

/** Loads the log screen, at first and on refresh (LogRefreshAction); the busy flag is cleared when it ends. */
internal class `ZackLogActivity$ScreenContent$4$1$1$1`(
    val activity: ZackLogActivity,
    val logsState: MutableStateRef<Any?>,
    val filterState: MutableStateRef<Any?>,
    val scrollState: ListScrollState,
    val busyState: MutableStateRef<Any?>,
    val lastRefreshState: MutableStateRef<Any?>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            loadLogs(activity, logsState, filterState, scrollState, lastRefreshState)
        } finally {
            busyState.value = false
        }
    }
}
