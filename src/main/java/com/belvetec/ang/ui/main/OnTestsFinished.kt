@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.main

import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.af0
import unnamed.i51
import unnamed.m92
import unnamed.n82
import unnamed.pv
import unnamed.z5

/**
 * Clears the buffered test results under the lock, then restarts the reload of every group.
 */
internal class OnTestsFinished(
    val viewModel: MainViewModel,
    completion: pv?,
) : SuspendLambda(2, completion), af0<Any?, Any?, Any?> {
    var mutex: kotlinx.coroutines.sync.a? = null
    var savedViewModel: MainViewModel? = null
    var started = false

    override fun g(scope: Any?, completion: Any?): Any? {
        return (q(completion as pv, scope) as OnTestsFinished).s(m92.a)
    }

    override fun q(completion: pv, value: Any?): pv {
        return OnTestsFinished(viewModel, completion)
    }

    override fun s(result: Any?): Any? {
        val owner: MainViewModel
        val lock: i51
        // On resume after waiting for the lock, the owner and lock come from the fields saved
        // before suspending.
        if (started) {
            owner = savedViewModel!!
            lock = mutex!!
            kotlin.b.b(result)
        } else {
            kotlin.b.b(result)
            val pendingLock = viewModel.pendingResultsMutex
            // Saved before suspending so the resumed call can still release this lock.
            mutex = pendingLock
            savedViewModel = viewModel
            started = true
            val outcome = pendingLock.f(this)
            if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return outcome
            }
            lock = pendingLock
            owner = viewModel
        }
        try {
            owner.pendingTestResults.clear()
        } finally {
            lock.b(null)
        }
        // Group ids come from the current UI state at this moment.
        val groupIds = viewModel.uiState.value.groups.map { it.id }
        viewModel.reloadJob?.f(null)
        // The reload runs on loadDispatcher and replaces the stored reloadJob.
        viewModel.reloadJob = z5.G(
            n82.F(viewModel),
            viewModel.loadDispatcher,
            null,
            `MainViewModel$reloadAllGroups$1`(viewModel, groupIds, null),
            2
        )
        return m92.a
    }
}
