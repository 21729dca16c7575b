/*
 * Launches the export. invoke creates a fresh copy via create and runs invokeSuspend, which uses
 * withContext to switch to viewModel.dispatcher, runs an ExportAllAsyncWork block there and
 * suspends until that block returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.main

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Runs the export on the view model's dispatcher.
 */
internal class ExportAllAsync(
    val viewModel: MainViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Marks that withContext has been started, so a resumption after suspension returns Unit
     * without running the export again.
     */
    var started = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as ExportAllAsync).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ExportAllAsync(viewModel, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        if (!started) {
            val dispatcher = viewModel.dispatcher
            // The work block gets a null completion here; when withContext invokes it with a
            // scope, its invoke calls create to make a copy bound to a real completion.
            val work = ExportAllAsyncWork(viewModel, null)
            started = true
            @Suppress("UNCHECKED_CAST")
            val outcome = suspend { withContext(dispatcher, work as suspend CoroutineScope.() -> Any?) }.startCoroutineUninterceptedOrReturn(this)
            if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return outcome
            }
        }
        return Unit
    }
}
