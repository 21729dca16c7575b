/*
 * Resumes a continuation with a result in one of three ways: a DispatchedContinuation is handed to
 * its dispatcher, queued on the current event loop, or run in place, and any other continuation is
 * resumed directly. The two inline helpers rewrap anything a dispatcher call throws as a
 * DispatchException that names the dispatcher and the context. For an in-place run, the event
 * loop's use count is raised first and lowered on every exit path, and queued unconfined tasks are
 * drained before returning.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.DispatchException

@JvmField
val UNDEFINED = Symbol("UNDEFINED", 3)
@JvmField
val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED", 3)

/**
 * Resumes [continuation] with [result]. A [DispatchedContinuation] is dispatched when its
 * dispatcher needs it, queued on a busy event loop, or else resumed directly on the current one.
 */
fun resumeDispatched(continuation: Continuation<Any?>, result: Any?) {
    if (continuation is DispatchedContinuation) {
        val dispatcher = continuation.dispatcher
        val delegate = continuation.continuation
        val exception = Result.a(result)
        // When the value derived from result is non-null, the stored state is a
        // CompletedExceptionally; otherwise the result is stored as it is.
        val state = if (exception == null) result else CompletedExceptionally(exception, false)
        // A dispatcher that wants to dispatch receives the continuation itself as the Runnable,
        // with the state stored on it first.
        if (dispatcher.isDispatchNeeded(delegate.e())) {
            continuation.m = state
            continuation.j = 1
            dispatcher.dispatchSafely(delegate.e(), continuation)
            return
        }
        val eventLoop = EventLoops.current()
        // At or above a use count of 4294967296 the continuation is queued through
        // dispatchUnconfined instead of running now.
        if (eventLoop.useCount >= 4294967296L) {
            continuation.m = state
            continuation.j = 1
            eventLoop.dispatchUnconfined(continuation)
        } else {
            eventLoop.incrementUseCount(true)
            try {
                // If the context holds a JobHandle that is no longer active, the continuation is
                // resumed with a value derived from the job's cancellation exception instead of
                // the result.
                val job = delegate.e().get(ContextKeys.JOB) as JobHandle?
                if (job != null && !job.isActive()) {
                    continuation.resumeWith(kotlin.b.a(job.cancellationException()))
                } else {
                    val countOrElement = continuation.n
                    val context = delegate.e()
                    val oldValue = ThreadContexts.update(context, countOrElement)
                    // A completion is looked up only when update returned something other than
                    // NO_THREAD_ELEMENTS. Restore then runs when no completion was found or when
                    // its clearThreadContext returns true.
                    val completion = if (oldValue !== ThreadContexts.NO_THREAD_ELEMENTS) {
                        CoroutineUtils.updateCompletion(delegate, context, oldValue)
                    } else {
                        null
                    }
                    try {
                        delegate.h(result)
                    } finally {
                        if (completion == null || completion.clearThreadContext()) {
                            ThreadContexts.restore(context, oldValue)
                        }
                    }
                }
                // run the queued unconfined tasks
                while (eventLoop.processNextUnconfined()) {
                }
            } catch (e: Throwable) {
                // If handling the exception throws as well, the use count is lowered before
                // rethrowing so that it is not left raised.
                try {
                    continuation.j(e)
                } catch (e2: Throwable) {
                    eventLoop.decrementUseCount(true)
                    throw e2
                }
            }
            eventLoop.decrementUseCount(true)
        }
        return
    }
    continuation.resumeWith(result)
}

@Suppress("NOTHING_TO_INLINE")
inline fun TaskDispatcher.dispatchSafely(context: CoroutineContext, block: Runnable) {
    // Any throwable from dispatch, including an Error, reaches the caller as a DispatchException
    // with the original as its cause.
    try {
        dispatch(context, block)
    } catch (e: Throwable) {
        throw DispatchException(e, this, context)
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun TaskDispatcher.isDispatchNeeded(context: CoroutineContext): Boolean {
    try {
        return needsDispatch(context)
    } catch (e: Throwable) {
        throw DispatchException(e, this, context)
    }
}
