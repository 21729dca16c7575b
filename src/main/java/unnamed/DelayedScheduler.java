/*
 * Contract for resuming a waiting continuation after a delay. Timed runnables go to
 * DefaultDelay.INSTANCE unless an implementation overrides the default.
 */
package unnamed;

public interface DelayedScheduler {

    public void resumeAfterDelay(final long delayInMillis, final ResumeHandle continuation);

    default DelayHandle scheduleAfterDelay(final long delayInMillis, final Runnable block, final ScheduleContext scheduleContext) {
        return DefaultDelay.INSTANCE.scheduleAfterDelay(delayInMillis, block, scheduleContext);
    }
}
