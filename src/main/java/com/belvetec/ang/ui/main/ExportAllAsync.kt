@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.main

import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.af0
import unnamed.m92
import unnamed.pv
import unnamed.z5

/**
 * Runs the export on the view model's dispatcher.
 */
internal class ExportAllAsync(
    val viewModel: MainViewModel,
    completion: pv?,
) : SuspendLambda(2, completion), af0<Any?, Any?, Any?> {
    var started = false

    override fun g(scope: Any?, completion: Any?): Any? {
        return (q(completion as pv, scope) as ExportAllAsync).s(m92.a)
    }

    override fun q(completion: pv, value: Any?): pv {
        return ExportAllAsync(viewModel, completion)
    }

    override fun s(result: Any?): Any? {
        kotlin.b.b(result)
        if (!started) {
            val dispatcher = viewModel.dispatcher
            val work = ExportAllAsyncWork(viewModel, null)
            // Set before the call, so a resume after suspension returns instead of launching the
            // export a second time.
            started = true
            // Suspends until the export work finishes on the dispatcher.
            val outcome = z5.a0(dispatcher, work, this)
            if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return outcome
            }
        }
        return m92.a
    }
}
