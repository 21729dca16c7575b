@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.perappproxy

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * The task PerAppProxyViewModel.loadApps queues: loadAppsJob with the application context.
 */
internal class `PerAppProxyViewModel$loadApps$1`(
    completion: Continuation<Any?>?,
    val appContext: Context,
    val viewModel: PerAppProxyViewModel,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var started = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as `PerAppProxyViewModel$loadApps$1`).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return `PerAppProxyViewModel$loadApps$1`(completion as Continuation<Any?>, appContext, viewModel)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        if (!started) {
            // Set before the call, so a resume after suspension returns instead of loading again.
            started = true
            val outcome = suspend { viewModel.loadAppsJob(appContext) }.startCoroutineUninterceptedOrReturn(this)
            if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return outcome
            }
        }
        return Unit
    }
}
