/*
 * Holds the suspended state of flushPendingTestResults between suspensions: an event, a mutex, the
 * last result and label. Each resumption stores the result, sets the sign bit of label and
 * re-enters that method with a null event and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.main

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex
import unnamed.ServerTestEvent

/**
 * Continuation state of [MainViewModel.flushPendingTestResults].
 */
internal class FlushPendingTestResults(
    val viewModel: MainViewModel,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var event: ServerTestEvent? = null
    var mutex: Mutex? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        label = label or Int.MIN_VALUE
        return viewModel.flushPendingTestResults(null, this)
    }
}
