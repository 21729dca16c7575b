package unnamed;

/**
 * An index held inside a snapshot entry.
 */
public final class IndexedEntry extends SnapshotEntry {
    public int index;

    public IndexedEntry(long j, int i) {
        super(j);
        this.index = i;
    }

    @Override
    public final void copyFrom(SnapshotEntry snapshotEntry) {
        snapshotEntry.getClass();
        // The source must be an IndexedEntry. A null or other type throws.
        this.index = ((IndexedEntry) snapshotEntry).index;
    }

    @Override
    public final SnapshotEntry copyAt(long j) {
        // The new entry carries the same index under the given id.
        return new IndexedEntry(j, this.index);
    }
}
