/*
 * Holds the suspended state of loadGroup between suspensions: the key, two mutex references, a
 * loaded flag, the result and label. Each resumption sets the sign bit of label and re-enters
 * loadGroup with null and false as arguments and this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belvetec.ang.ui.main

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

/**
 * Continuation state of [MainViewModel.loadGroup].
 */
internal class LoadGroup(
    val viewModel: MainViewModel,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var key: String? = null
    var group: Mutex? = null
    var result2: Any? = null
    var mutex: Mutex? = null
    var loaded = false
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        label = label or Int.MIN_VALUE
        return viewModel.loadGroup(null, false, this)
    }
}
