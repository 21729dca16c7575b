/*
 * Uncaught-exception handler that queues one crash report and then passes the crash on. Only the
 * first crash to win the compare-and-set flag is reported. If an app context is set, the handler
 * checks whether the throwable's description was seen before. It then builds a report from device
 * data, the stack trace and the thread name, and queues it. After reporting, or failing to report,
 * it defers to the stored default handler or kills the process.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import kotlin.ExceptionsKt;
import kotlin.Pair;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(final Thread thread, final Throwable throwable) {
        final Thread t = thread;
        final Throwable e = throwable;

        // only the first crash is reported
        if (CrashReporter.dedupeInProgress.compareAndSet(false, true)) {
            try {
                final Context ctx = CrashReporter.appContext;
                if (ctx != null) {
                    // The returned pair holds whether this description was seen before, first, and
                    // the prior count that goes into the report, second.
                    final Pair dedupe = CrashReporter.checkDedupe(ctx, CrashReporter.describeThrowable(e));
                    final boolean isDuplicate = (Boolean) dedupe.getFirst();
                    final int priorCount = ((Number) dedupe.getSecond()).intValue();

                    final DeviceInfo device = IssueReporter.collectDeviceInfo(ctx);
                    final String detail = ExceptionsKt.stackTraceToString(e) + "\nthread: " + t.getName();
                    final String subject = "ExampleApp CRASH";

                    CrashReporter.queueReport(ctx, IssueReporter.buildReport(
                            subject,
                            device,
                            detail,
                            ReportConstants.frames(40),
                            IssueReporter.suggestFix(null, e),
                            priorCount,
                            null,
                            64
                    ));
                    // Only new crashes are flushed at once; duplicates stay queued.
                    if (!isDuplicate) {
                        CrashReporter.flushPendingReports(ctx);
                    }
                }
            } catch (final Throwable error) {
                // A failure while reporting is logged and swallowed, so the crash still reaches
                // the fallback below.
                Log.e("ExampleAppCrash", "crash report failed", error);
            }
        }
        final Thread.UncaughtExceptionHandler fallback = CrashReporter.defaultExceptionHandler;
        if (fallback == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
        fallback.uncaughtException(t, e);
    }
}
