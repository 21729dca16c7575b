@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.main

import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.af0
import unnamed.m92
import unnamed.pv
import unnamed.z5

/**
 * Runs the subscription update on the view model's dispatcher.
 */
internal class ImportConfigViaSub(
    completion: pv?,
    val viewModel: MainViewModel,
    val url: String,
) : SuspendLambda(2, completion), af0<Any?, Any?, Any?> {
    var started = false

    override fun g(scope: Any?, completion: Any?): Any? {
        return (q(completion as pv, scope) as ImportConfigViaSub).s(m92.a)
    }

    override fun q(completion: pv, value: Any?): pv {
        return ImportConfigViaSub(completion, viewModel, url)
    }

    override fun s(result: Any?): Any? {
        kotlin.b.b(result)
        if (!started) {
            val dispatcher = viewModel.dispatcher
            val work = ImportConfigViaSubWork(null, viewModel, url)
            // Set before the call, so a resume after suspension returns instead of starting a
            // second update.
            started = true
            // Suspends until the update finishes on the dispatcher.
            val outcome = z5.a0(dispatcher, work, this)
            if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return outcome
            }
        }
        return m92.a
    }
}
