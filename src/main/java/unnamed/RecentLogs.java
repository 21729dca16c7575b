/*
 * Collects up to count recent log lines of this process by running logcat filtered to its own pid,
 * and returns whatever it could read.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** The last lines of this process's log, read with logcat; none where logcat cannot run. */
public class RecentLogs {
    public static final LogStore store = new LogStore();

    RecentLogs() {}

    public static List<String> tail(int count) {
        List<String> lines = new ArrayList<>();
        try {
            // -d dumps the buffer and exits rather than following it, and -t keeps only the last
            // count lines. With stderr merged, logcat's own errors arrive as ordinary lines.
            Process process = new ProcessBuilder("logcat", "-d", "-t", String.valueOf(count),
                    "--pid=" + android.os.Process.myPid()).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            }
            // The wait comes after the output is fully read, so the process can never block on a
            // full pipe.
            process.waitFor();
        } catch (Exception e) {
            // A failure to start or read returns the lines gathered so far, which may be none.
            return lines;
        }
        return lines;
    }
}
