/*
 * Base for background work: subclasses supply doWork, and startWork runs a WorkerCallable bound to
 * this worker on the executor taken from the worker parameters, wrapping the task as a
 * PendingResult.
 */
package unnamed;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseWorker {
    public final Context appContext;
    public final WorkerParameters workerParams;
    public boolean stopped;

    public final AtomicInteger runAttemptCount = new AtomicInteger(-256);

    public BaseWorker(Context context, WorkerParameters workerParams) {
        this.appContext = context;
        this.workerParams = workerParams;
    }

    public abstract PendingResult doWork();

    public PendingResult startWork() {
        Executor executor = workerParams.f;
        // getClass() only forces a NullPointerException when the parameters carry no executor.
        executor.getClass();
        // Mode 1 of WorkerCallable is paired with this worker for the scheduled job.
        WorkerCallable job = new WorkerCallable(this, (byte) 1);
        return FutureAdapters.wrap(new ExecutorTask(executor, job));
    }

    /**
     * The default reacts to stopping with no action; subclasses override it to release work.
     */
    public void onStopped() {
        // Do nothing
    }

}
