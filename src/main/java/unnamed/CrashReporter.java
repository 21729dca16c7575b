/*
 * Reports app errors and falls back to disk when delivery fails. sendReport builds a text report
 * from device info, the stack trace, recent logs and extras and sends it; if sending returns
 * false, queueReport writes the report to a pending file, and flushPendingReports later resends
 * those files in order, deleting each one that goes through. pruneOldReports bounds that queue by
 * age and count. checkDuplicate keeps a one-line dedupe file so repeats of one signature, such as
 * one from describeThrowable, can be counted.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ExceptionsKt;
import kotlin.Pair;
import kotlin.Result;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class CrashReporter {
    /**
     * Must be assigned before sendReport; while it is null, sendReport returns false without
     * building anything.
     */
    public static Context appContext;
    public static final AtomicBoolean flushInProgress = new AtomicBoolean(false);
    public static final AtomicBoolean dedupeInProgress = new AtomicBoolean(false);
    public static Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Plain alias of checkDuplicate with the same arguments and result.
     */
    public static Pair checkDedupe(Context context, String signature) {
        return checkDuplicate(context, signature);
    }

    /**
     * Returns (repeated, count) and rewrites the file as "signature|firstSeen|count". Example: the
     * file holds "X|1000|2", the signature is X and now is 301000, so the gap of 300000 is within
     * 600000; the result is (true, 3) and the file becomes "X|1000|3", keeping the first-seen
     * time. With now 701000 the gap is too large, giving (false, 1) and "X|701000|1".
     */
    public static Pair checkDuplicate(Context context, String signature) {
        File filesDir = context.getFilesDir();
        File file = new File(filesDir, "dedupe");
        long now = System.currentTimeMillis();
        boolean repeated = false;
        int count = 1;
        Object parsed;
        try {
            // A read failure, such as a missing file, becomes a null record below, so a first call
            // yields (false, 1); missing or non-numeric fields default to "", 0 and 0.
            List parts = StringsKt.split(FilesKt.readText(file, Charsets.UTF_8), new char[]{'|'}, false, 0);
            String lastSignature = (String) CollectionsKt.getOrNull(parts, 0);
            if (lastSignature == null) {
                lastSignature = "";
            }
            String timeText = (String) CollectionsKt.getOrNull(parts, 1);
            Long time;
            long firstSeen;
            if (timeText != null && (time = StringsKt.toLongOrNull(timeText)) != null) {
                firstSeen = time;
            } else {
                firstSeen = 0L;
            }
            Long firstSeenBoxed = firstSeen;
            String countText = (String) CollectionsKt.getOrNull(parts, 2);
            Integer storedCount;
            int previousCount;
            if (countText != null && (storedCount = StringsKt.toIntOrNull(countText)) != null) {
                previousCount = storedCount;
            } else {
                previousCount = 0;
            }
            Integer previousCountBoxed = previousCount;
            parsed = new Triple<>(lastSignature, firstSeenBoxed, previousCountBoxed);
        } catch (Throwable th) {
            parsed = new Result.Failure(th);
        }
        Triple existing = (Triple) (parsed instanceof Result.Failure ? null : parsed);
        // the same signature again within 10 minutes counts as a repeat
        if (existing != null && Intrinsics.areEqual(existing.getFirst(), signature) && now - ((Number) existing.getSecond()).longValue() <= 600000L) {
            repeated = true;
        }
        if (repeated) {
            count = 1 + ((Number) existing.getThird()).intValue();
        }
        try {
            // A write failure is swallowed; the result is still returned, and only the next call
            // loses this record.
            FilesKt.writeText(file, signature + "|" + (repeated ? ((Number) existing.getSecond()).longValue() : now) + "|" + count, Charsets.UTF_8);
        } catch (Throwable th) {
            new Result.Failure(th);
        }
        Boolean isRepeat = repeated;
        Integer total = count;
        return new Pair<>(isRepeat, total);
    }

    /**
     * Returns true only when the report was delivered now; it returns false when appContext is
     * null, when the report was queued for a later flush instead, or when building or sending
     * threw, which is logged.
     */
    public static boolean sendReport(String type, String subject, Throwable th) {
        Context ctx = appContext;
        boolean sent = false;
        if (ctx == null) {
            return false;
        }
        Object outcome;
        try {
            SenderSettings settings = ReportSender.settings;
            String title = "ExampleApp ".concat(type);
            DeviceInfo deviceInfo = ReportSender.collectDeviceInfo(ctx);
            String trace = th != null ? ExceptionsKt.stackTraceToString(th) : null;
            LogStore store = RecentLogs.store;
            String report = ReportSender.buildReport(title, deviceInfo, trace, RecentLogs.tail(40), ReportSender.suggestFix(subject, th), 0, ReportExtras.collect(), 32);
            if (ReportSender.send(ReportDestination.endpoint, ReportDestination.recipient, report)) {
                sent = true;
            } else {
                // Undelivered reports go to disk so flushPendingReports can retry them.
                queueReport(ctx, report);
            }
            outcome = sent;
        } catch (Throwable e) {
            outcome = new Result.Failure(e);
        }
        Throwable err = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (err != null) {
            Log.e("ExampleCrash", "report failed", err);
            outcome = Boolean.FALSE;
        }
        return (Boolean) outcome;
    }

    /**
     * Builds a signature from the exception class and one frame: the first frame whose class name
     * starts with the fixed package prefix, else the top frame, else "no-frame". Example: an
     * IllegalStateException raised inside library code called from an app class gives
     * "java.lang.IllegalStateException@" followed by that app frame's text, so the same fault
     * yields the same signature each time.
     */
    public static String describeThrowable(Throwable t) {
        StackTraceElement[] stackTrace = t.getStackTrace();
        StackTraceElement topApp = null;
        for (StackTraceElement element : stackTrace) {
            String className = element.getClassName();
            if (StringsKt.startsWith(className, "com.belvetec.ang", false)) {
                topApp = element;
                break;
            }
        }
        String frame = topApp == null ? null : topApp.toString();
        if (frame == null) {
            StackTraceElement[] stackTrace2 = t.getStackTrace();
            StackTraceElement stackTraceElement = stackTrace2.length == 0 ? null : stackTrace2[0];
            frame = stackTraceElement == null ? null : stackTraceElement.toString();
            if (frame == null) {
                frame = "no-frame";
            }
        }
        return t.getClass().getName() + "@" + frame;
    }

    /**
     * Prunes, then resends queued reports one by one in comparator order. Empty or unreadable
     * files are deleted; delivered ones are deleted; the first failed send ends the pass, so that
     * file and all later ones stay queued for the next flush. Errors are logged, not rethrown.
     */
    public static void flushPendingReports(Context ctx) {
        Object outcome;
        try {
            File dir = new File(ctx.getFilesDir(), "example-reports");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            pruneOldReports(dir);
            // listFiles returns null when the directory cannot be listed, and then nothing is
            // sent.
            File[] pending = dir.listFiles(new ReportFileFilter((byte) 0));
            outcome = null;
            if (pending != null) {
                for (File f : (List<File>) ArraysKt.sortedWith(pending, new IndexedComparator((byte) 18))) {
                    Object read;
                    try {
                        read = FilesKt.readText(f, Charsets.UTF_8);
                    } catch (Throwable th) {
                        read = new Result.Failure(th);
                    }
                    if (read instanceof Result.Failure) {
                        read = null;
                    }
                    String txt = (String) read;
                    if (txt == null || StringsKt.isBlank(txt)) {
                        f.delete();
                    } else {
                        SenderSettings settings = ReportSender.settings;
                        if (ReportSender.send(ReportDestination.endpoint, ReportDestination.recipient, txt)) {
                            f.delete();
                        } else {
                            // stop at the first report that could not be delivered
                            return;
                        }
                    }
                }
                outcome = Unit.INSTANCE;
            }
        } catch (Throwable th) {
            outcome = new Result.Failure(th);
        }
        Throwable err = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (err != null) {
            Log.e("ExampleCrash", "flush failed", err);
        }
    }

    /**
     * Deletes files matched by the first filter whose last change is more than a week old, then
     * keeps only the last 20 files of the second filter's listing in comparator order. Example:
     * with 25 such files, the first 5 in sorted order are deleted. If the first listing is null,
     * the count limit is skipped too.
     */
    public static void pruneOldReports(File dir) {
        File[] expired = dir.listFiles(new ReportFileFilter((byte) 1));
        if (expired != null) {
            long now = System.currentTimeMillis();
            ArrayList stale = new ArrayList<>();
            int i = 0;
            for (File item : expired) {
                // older than 7 days
                if (now - item.lastModified() > DateUtils.WEEK_IN_MILLIS) {
                    stale.add(item);
                }
            }
            int size = stale.size();
            while (i < size) {
                Object item = stale.get(i);
                i++;
                ((File) item).delete();
            }
            File[] roots = dir.listFiles(new ReportFileFilter((byte) 2));
            if (roots != null) {
                List ordered = ArraysKt.sortedWith(roots, new IndexedComparator((byte) 19));
                // take(size - 20) selects the leading surplus, so the trailing 20 survive.
                if (ordered.size() > 20) {
                    Iterator iterator = CollectionsKt.take(ordered, ordered.size() - 20).iterator();
                    while (iterator.hasNext()) {
                        ((File) iterator.next()).delete();
                    }
                }
            }
        }
    }

    /**
     * Stores one report as pending-<current millis>.txt in the reports directory, then prunes so
     * the queue stays bounded; a failure is logged and the report is dropped.
     */
    public static void queueReport(Context ctx, String payload) {
        Object outcome;
        try {
            File dir = new File(ctx.getFilesDir(), "example-reports");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File target = new File(dir, "pending-" + System.currentTimeMillis() + ".txt");
            FilesKt.writeText(target, payload, Charsets.UTF_8);
            pruneOldReports(dir);
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = new Result.Failure(th);
        }
        Throwable err = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (err != null) {
            Log.e("ExampleCrash", "queue failed", err);
        }
    }
}
