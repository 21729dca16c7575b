@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlinx.coroutines.CompletionHandlerException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.JobSupport

/**
 * Base class for launched coroutines.
 */
public abstract class CoroutineJob(
    parentContext: CoroutineContext,
    active: Boolean
) : JobSupport(active), Continuation<Any?>, AnimationSpec {

    /**
     * Reads the job stored in parentContext under Globals.jobKey, which may be absent.
     */
    init {
        W(parentContext[Globals.jobKey])
    }

    /**
     * The right-hand side of + wins for a shared key, so this job replaces any job element that
     * parentContext carried.
     */
    final override val context: CoroutineContext = parentContext + this

    final override fun scopeContext(): CoroutineContext = context

    /**
     * Message of the exception this job is cancelled with.
     */
    final override fun K(): String = "${javaClass.simpleName} was cancelled"

    final override fun V(exception: CompletionHandlerException) { CoroutineExceptions.handle(this.context, exception); }
    override fun c0(): String = super.c0()

    /**
     * Processes the final result of the coroutine.
     *
     * @param value the final state of this job.
     */
    open fun onCompleted(value: Any?) {}

    /**
     * Processes the final failure of the coroutine.
     *
     * @param cause the exception that the job completed with.
     * @param handled `true` if the failure was already handled.
     */
    open fun onCancelled(cause: Throwable, handled: Boolean) {}

    /**
     * Invoked once the job is complete and the final state is known.
     */
    final override fun f0(state: Any?) {
        // Only a FailedState reaches onCancelled, with handled true when its volatile flag is 1.
        // Any other state, null included, goes to onCompleted.
        if (state is FailedState) onCancelled(state.cause, UnsafeAccess.unsafe.getIntVolatile(state, FailedState.handledOffset) == 1) else onCompleted(state)
    }

    /**
     * Starts the provided [block] of code in this scope.
     */
    public fun start(start: CoroutineStart, receiver: CoroutineJob, block: suspend CoroutineJob.() -> Any?) {
        when (start) {
            CoroutineStart.DEFAULT -> {
                // If dispatch throws, the job is completed with the unwrapped cause and that cause
                // is rethrown to the caller.
                try {
                    DispatchedResume.resumeCancellable(
                        CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createUnintercepted(receiver, this, block)),
                        Unit
                    )
                } catch (e: Throwable) {
                    // A DispatchException only wraps the real cause of the failed dispatch
                    val closeable = if (e is DispatchException) e.h else e
                    resumeWith(Result.failure(closeable))
                    throw closeable
                }
            }
            CoroutineStart.LAZY -> {} // will be started explicitly
            // Unlike DEFAULT, nothing is caught here, so a throwing resume reaches the caller
            // without completing this job.
            CoroutineStart.ATOMIC -> CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createUnintercepted(receiver, this, block))
                .resumeWith(Result.success(Unit))
            CoroutineStart.UNDISPATCHED -> {
                val value: Any? = try {
                    val context = this.context
                    // The value from update goes back to restore in finally, so it is put back
                    // even when the block throws.
                    val oldValue = ThreadContexts.update(context, null)
                    try {
                        // A compiled suspend lambda is invoked directly with this continuation.
                        // Any other block goes through invokeWrapped.
                        if (block !is BaseContinuationImpl) {
                            CoroutineIntrinsics.invokeWrapped(block, receiver, this)
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            (block as (CoroutineJob, Continuation<Any?>) -> Any?).invoke(receiver, this)
                        }
                    } finally {
                        ThreadContexts.restore(context, oldValue)
                    }
                } catch (e: Throwable) {
                    val closeable = if (e is DispatchException) e.h else e
                    // Unlike DEFAULT, the failure only completes the job and is not rethrown.
                    resumeWith(Result.failure(closeable))
                    return
                }
                // COROUTINE_SUSPENDED means the block resumes this continuation later, so only a
                // direct return completes the job here.
                if (value !== COROUTINE_SUSPENDED) {
                    resumeWith(Result.success(value))
                }
            }
        }
    }

    final override fun resumeWith(result: Result<Any?>) {
        // A failure becomes an unhandled FailedState. A success passes its raw value on, which may
        // be null.
        var res = result.exceptionOrNull()?.let { FailedState(it, false) } ?: result.getOrNull()
        val state = b0(res)
        // For this symbol nothing more happens in this call.
        if (state === JobSymbols.completingWaitingChildren) return
        B(state)
    }

}
