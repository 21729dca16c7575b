package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Executor over a TaskDispatcher, using the empty coroutine context.
 */
public final class DispatcherExecutor implements Executor {
    public final TaskDispatcher dispatcher;

    public DispatcherExecutor(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void execute(Runnable command) {
        EmptyCoroutineContext context = EmptyCoroutineContext.h;
        TaskDispatcher taskDispatcher = this.dispatcher;
        // When no dispatch is needed, the command runs synchronously on the caller's thread before
        // execute returns.
        if (DispatchedTaskKt.isDispatchNeeded(taskDispatcher, context)) {
            DispatchedTaskKt.dispatchSafely(taskDispatcher, context, command);
        } else {
            command.run();
        }
    }

    public final String toString() {
        return this.dispatcher.toString();
    }
}
