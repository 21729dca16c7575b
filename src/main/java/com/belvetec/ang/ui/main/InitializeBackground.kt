/*
 * Performs deferred startup. It waits for viewModel.startupJob, pauses for 32 ms, then initializes
 * the repository and refreshes FreeServers from its server store. state records the step to resume
 * at: 0 before the join, 1 after the join and 2 after the delay; any other value is an error.
 * Failures other than cancellation are only logged, so the caller never sees them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.main

import android.util.Log
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.delay
import unnamed.AppLogger
import unnamed.FreeServers
import unnamed.ListUtils

/**
 * Waits for the startup job, then initializes the repository in the background.
 */
internal class InitializeBackground(
    val viewModel: MainViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var state: Byte = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as InitializeBackground).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return InitializeBackground(viewModel, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = state.toInt()
        if (label != 0 && label != 1 && label != 2) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Only a fresh start checks the incoming result outside the try; results on resumption are
        // checked inside it, so their exceptions are logged.
        if (label == 0) {
            result.getOrThrow()
        }
        try {
            if (label != 0) {
                result.getOrThrow()
            }
            if (label == 0) {
                state = 1
                if (suspend { viewModel.startupJob.join() }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }
            // Entering with label 1 means the join has just finished, so the delay still runs;
            // with label 2 both waits are done.
            if (label != 2) {
                state = 2
                if (suspend { delay(32) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }
            viewModel.repository.initialize()
            // Runs only if initialize returns without throwing.
            FreeServers.refresh(viewModel.repository.serverStore)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            AppLogger.instance.log(Log.ERROR, "com.example.vpn", "Main background initialization failed", e)
        }
        return Unit
    }
}
