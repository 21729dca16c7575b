/*
 * Lets code that expects a java.util.concurrent.Executor submit work to a coroutine dispatcher.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Executor over a CoroutineDispatcher, using the empty coroutine context.
 */
public final class DispatcherExecutor implements Executor {
    public final CoroutineDispatcher dispatcher;

    public DispatcherExecutor(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void execute(Runnable command) {
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        CoroutineDispatcher taskDispatcher = this.dispatcher;
        // When the dispatcher reports no dispatch is needed, the command runs synchronously on the
        // calling thread before execute returns.
        if (taskDispatcher.isDispatchNeeded(context)) {
            taskDispatcher.dispatch(context, command);
        } else {
            command.run();
        }
    }

    public final String toString() {
        return this.dispatcher.toString();
    }
}
