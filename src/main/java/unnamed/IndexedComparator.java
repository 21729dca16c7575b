package unnamed;

import java.io.File;
import java.util.Comparator;

/** Orders report files oldest first: kind 18 by name (which carries the time), 19 by modification time. */
public final class IndexedComparator implements Comparator<File> {
    public final byte kind;

    public IndexedComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File a, File b) {
        if (kind == 18) {
            return a.getName().compareTo(b.getName());
        }
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
