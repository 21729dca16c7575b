package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Report queue files: kind 0 the pending reports to send, 1 and 2 every queued file to prune. */
public final class ReportFileFilter implements FileFilter {
    public final byte kind;

    public ReportFileFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        if (kind == 0) {
            return file.isFile() && file.getName().startsWith("pending-") && file.getName().endsWith(".txt");
        }
        return file.isFile();
    }
}
