/*
 * Launches the subscription update. invoke creates a fresh copy bound to the given completion, and
 * invokeSuspend runs an ImportConfigViaSubWork for the same url inside withContext on
 * viewModel.dispatcher, suspending until it finishes.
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
 * Runs the subscription update on the view model's dispatcher.
 */
internal class ImportConfigViaSub(
    completion: Continuation<Any?>?,
    val viewModel: MainViewModel,
    val url: String,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set once the withContext call has started, so a resumption skips the launch and just returns
     * Unit.
     */
    var started = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as ImportConfigViaSub).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // This constructor takes the completion first, unlike the other blocks in this package, so
        // argument order matters when copying.
        return ImportConfigViaSub(completion as Continuation<Any?>, viewModel, url)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        if (!started) {
            val dispatcher = viewModel.dispatcher
            val work = ImportConfigViaSubWork(null, viewModel, url)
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
