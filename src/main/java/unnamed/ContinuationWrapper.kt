@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Wraps an original continuation and additionally provides the given context instance as the
 * one returned by this continuation's [context].
 */
class ContinuationWrapper(
    val impl: Continuation<Any?>,
    override val context: CoroutineContext
) : Continuation<Any?>, CoroutineStackFrame {
    /**
     * impl must also be a CoroutineStackFrame for this cast.
     */
    override val callerFrame: CoroutineStackFrame?
        get() = impl as CoroutineStackFrame

    /**
     * impl must be a BaseContinuationImpl, or the cast throws.
     */
    override fun resumeWith(result: Result<Any?>) {
        (impl as BaseContinuationImpl).resumeWith(result)
    }

    override fun getStackTraceElement(): StackTraceElement? = null
}
