/*
 * Finishes a server test run for one event. It first waits for a pending result job, if there is
 * one. If the event's guid still matches the view model's inFlightTest, it flushes the buffered
 * results, clears the testing state and launches OnTestsFinished on the view model's dispatcher.
 * state records progress: 0 is a fresh start, 1 means the join is done, and 2 means the flush is
 * done.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.main

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.ServerTestEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Waits for [pendingResult], flushes the buffered test results while [event] is still
 * the in-flight test, then clears the in-flight marker and finishes the test run.
 */
internal class HandleServiceEvent(
    val pendingResult: Job?,
    val viewModel: MainViewModel,
    val event: ServerTestEvent,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var state: Byte = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as HandleServiceEvent).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return HandleServiceEvent(pendingResult, viewModel, event, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val serverGuid = event.guid
        val inFlight = viewModel.inFlightTest
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Resuming in state 2 skips straight to the final ownership check after the flush.
        if (state.toInt() == 2) {
            result.getOrThrow()
        } else {
            when (state.toInt()) {
                0 -> {
                    result.getOrThrow()
                    val job = pendingResult
                    // With no pending job the join is skipped, and the guid check runs at once
                    // while still in state 0.
                    if (job != null) {
                        state = 1
                        if (suspend { job.join() }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                }

                1 -> result.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val inFlightEvent = inFlight.value as ServerTestEvent?
            if (inFlightEvent?.guid != serverGuid) {
                return Unit
            }
            state = 2
            if (viewModel.flushPendingTestResults(event, this) === suspended) {
                return suspended
            }
        }
        // Only the run that still owns the in-flight marker clears it and finishes the tests
        val finishedEvent = inFlight.value as ServerTestEvent?
        if (finishedEvent != null && finishedEvent.guid == serverGuid) {
            inFlight.value = null
            viewModel.clearTestingState()
            @Suppress("UNCHECKED_CAST")
            viewModel.viewModelScope.launch(viewModel.dispatcher, block = OnTestsFinished(viewModel, null) as suspend CoroutineScope.() -> Unit)
        }
        return Unit
    }
}
