@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.main

import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.af0
import unnamed.m92
import unnamed.pv

/**
 * Collects the repository's service events and hands each one to the view model.
 */
internal class CollectServiceEvents(
    val viewModel: MainViewModel,
    completion: pv?,
) : SuspendLambda(2, completion), af0<Any?, Any?, Any?> {
    /**
     * Set before collecting starts, so a resume after suspension skips to completion instead of
     * attaching a second collector.
     */
    var started = false

    override fun g(scope: Any?, completion: Any?): Any? {
        return (q(completion as pv, scope) as CollectServiceEvents).s(m92.a)
    }

    override fun q(completion: pv, value: Any?): pv {
        return CollectServiceEvents(viewModel, completion)
    }

    override fun s(result: Any?): Any? {
        kotlin.b.b(result)
        if (!started) {
            val events = viewModel.repository.serviceEvents
            val collector = ServiceEventCollector(viewModel)
            started = true
            // Collection can suspend for as long as the flow emits; each event goes to
            // ServiceEventCollector.
            val outcome = events.a(collector, this)
            if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return outcome
            }
        }
        return m92.a
    }
}
