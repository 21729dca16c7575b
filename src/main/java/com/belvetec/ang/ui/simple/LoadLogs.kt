@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.simple

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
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
        AppLogger.log(6, "com.zack.vpn", "Failed to read logs", e)
        emptyList()
    }
    val filter = filterState.value as String
    val shown = if (filter.isEmpty()) lines else lines.filter { it.contains(filter, ignoreCase = true) }
    logsState.value = shown
    scrollState.scrollToItem(maxOf(shown.size - 1, 0))
    lastRefreshState.value = System.currentTimeMillis()
}

/** The log screen's first load; the loading flag is cleared when it ends. */
internal class `ZackLogActivity$ScreenContent$1$1`(
    val activity: ZackLogActivity,
    val logsState: MutableStateRef<Any?>,
    val filterState: MutableStateRef<Any?>,
    val scrollState: ListScrollState,
    val loadingState: MutableStateRef<Any?>,
    val lastRefreshState: MutableStateRef<Any?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var started = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as `ZackLogActivity$ScreenContent$1$1`).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return `ZackLogActivity$ScreenContent$1$1`(activity, logsState, filterState, scrollState, loadingState, lastRefreshState, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        if (!started) {
            started = true
            val outcome = suspend {
                try {
                    loadLogs(activity, logsState, filterState, scrollState, lastRefreshState)
                } finally {
                    loadingState.value = false
                }
            }.startCoroutineUninterceptedOrReturn(this)
            if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return outcome
            }
        }
        return Unit
    }
}

/** The log screen's refresh (LogRefreshAction); the refreshing flag is cleared when it ends. */
internal class `ZackLogActivity$ScreenContent$4$1$1$1`(
    val activity: ZackLogActivity,
    val logsState: MutableStateRef<Any?>,
    val filterState: MutableStateRef<Any?>,
    val scrollState: ListScrollState,
    val refreshingState: MutableStateRef<Any?>,
    val lastRefreshState: MutableStateRef<Any?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var started = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as `ZackLogActivity$ScreenContent$4$1$1$1`).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return `ZackLogActivity$ScreenContent$4$1$1$1`(activity, logsState, filterState, scrollState, refreshingState, lastRefreshState, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        if (!started) {
            started = true
            val outcome = suspend {
                try {
                    loadLogs(activity, logsState, filterState, scrollState, lastRefreshState)
                } finally {
                    refreshingState.value = false
                }
            }.startCoroutineUninterceptedOrReturn(this)
            if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return outcome
            }
        }
        return Unit
    }
}
