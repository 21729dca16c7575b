/*
 * Runs when a test run ends. It takes pendingResultsMutex, clears pendingTestResults and releases
 * the lock, then cancels any running reloadJob and launches a reload of every current group on
 * loadDispatcher. mutex and savedViewModel keep the lock and its owner across a suspension in
 * lock, and started tells a resumption that the lock is already held.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.main

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Clears the buffered test results under the lock, then restarts the reload of every group.
 */
internal class OnTestsFinished(
    val viewModel: MainViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var mutex: Mutex? = null
    var savedViewModel: MainViewModel? = null
    var started = false

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope, completion as Continuation<*>) as OnTestsFinished).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return OnTestsFinished(viewModel, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val owner: MainViewModel
        val lock: Mutex
        if (started) {
            // On resumption the lock is already held, so only the saved references are needed.
            owner = savedViewModel!!
            lock = mutex!!
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val pendingLock = viewModel.pendingResultsMutex
            mutex = pendingLock
            savedViewModel = viewModel
            started = true
            val outcome = suspend { pendingLock.lock(null) }.startCoroutineUninterceptedOrReturn(this)
            if (outcome === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return outcome
            }
            lock = pendingLock
            owner = viewModel
        }
        try {
            owner.pendingTestResults.clear()
        } finally {
            lock.unlock(null)
        }
        // Group ids are read after the clear; e.g. three groups listed in uiState give a reload of
        // those three ids.
        val groupIds = viewModel.uiState.value.groups.map { it.id }
        // The previous reload is cancelled before the reference is replaced, so it is not left
        // running untracked.
        viewModel.reloadJob?.cancel(null)
        viewModel.reloadJob = viewModel.viewModelScope.launch(
            viewModel.loadDispatcher,
            CoroutineStart.DEFAULT,
            `MainViewModel$reloadAllGroups$1`(viewModel, groupIds, null),
        )
        return Unit
    }
}
