/*
 * Subscribes a ServiceEventCollector for the view model to the repository's serviceEvents flow.
 * invoke builds a fresh instance through create and runs it, and invokeSuspend starts the
 * collection once, passing itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.main

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Collects the repository's service events and hands each one to the view model.
 */
internal class CollectServiceEvents(
    val viewModel: MainViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set before collection starts, so a resumption after suspension goes straight to returning
     * Unit instead of subscribing a second time.
     */
    var started = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as CollectServiceEvents).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CollectServiceEvents(viewModel, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        if (!started) {
            val events = viewModel.repository.serviceEvents
            val collector = ServiceEventCollector(viewModel)
            started = true
            val outcome = suspend { events.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
            // When collection suspends, the marker is handed back to the caller; on the later
            // resumption started is already true, so Unit is returned.
            if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return outcome
            }
        }
        return Unit
    }
}
