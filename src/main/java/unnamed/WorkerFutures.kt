/*
 * Turns a ListenableFuture from a worker into a suspending result. A future that is already done
 * is read at once on the calling thread. Otherwise, the coroutine suspends until a listener on the
 * future resumes it. Both paths unwrap ExecutionException to its cause, and cancelling the
 * coroutine calls onStopped on the worker.
 */
package unnamed

import androidx.work.DirectExecutor
import androidx.work.ListenableWorker
import androidx.work.Logger
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

object WorkerFutures {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("WorkerWrapper")

    @JvmStatic
    suspend fun awaitListenableFuture(future: ListenableFuture<Any?>, worker: ListenableWorker): Any? {
        try {
            if (future.isDone) {
                // Read the finished result without giving up on interrupts; restore the flag afterwards.
                var interrupted = false
                // get on a finished future does not wait, so retrying after InterruptedException
                // ends quickly. A caught interrupt is set again on the thread before returning or
                // throwing.
                while (true) {
                    val result = try {
                        future.get()
                    } catch (e: InterruptedException) {
                        interrupted = true
                        continue
                    } catch (e: Throwable) {
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                        throw e
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                    return result
                }
            }
        } catch (e: ExecutionException) {
            // The cause is thrown instead of its wrapper. A null cause fails the !! with a
            // NullPointerException.
            throw e.cause!!
        }
        // With DirectExecutor, the listener runs on whichever thread completes the future, and
        // resume happens on that thread.
        return suspendCancellableCoroutine<Any?> { cont ->
            future.addListener(
                Runnable {
                    try {
                        cont.resume(future.get())
                    } catch (e: ExecutionException) {
                        cont.resumeWithException(e.cause!!)
                    } catch (e: Throwable) {
                        cont.resumeWithException(e)
                    }
                },
                DirectExecutor.INSTANCE
            )
            // Cancelling the coroutine stops the worker; the future itself is not cancelled here.
            cont.invokeOnCancellation {
                worker.onStopped()
            }
        }
    }
}
