@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.BaseContinuationImpl

/**
 * Wraps an original continuation and additionally provides the given context instance as the
 * one returned by this continuation's [context].
 */
class ContinuationWrapper(
    val impl: Resumable,
    override val context: TaskContext
) : Resumable, ContinuationFrame {
    /**
     * impl must also be a ContinuationFrame for this cast.
     */
    override val callerFrame: ContinuationFrame?
        get() = impl as ContinuationFrame

    /**
     * impl must be a BaseContinuationImpl, or the cast throws.
     */
    override fun resumeWith(result: Result<Any?>) {
        (impl as BaseContinuationImpl).resumeWith(result)
    }

    override fun getStackTraceElement(): StackTraceElement? = null
}
