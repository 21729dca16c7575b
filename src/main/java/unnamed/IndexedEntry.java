/*
 * Snapshot state record that holds one int index. assign copies the index from another record,
 * which must be an IndexedEntry, and both create overloads return a new record with the same
 * index; the no-argument overload uses the current snapshot's id.
 */
package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.StateRecord;

public final class IndexedEntry extends StateRecord {
    public int index;

    public IndexedEntry(long j, int i) {
        super(j);
        this.index = i;
    }

    @Override
    public final void assign(StateRecord snapshotEntry) {
        snapshotEntry.getClass();
        this.index = ((IndexedEntry) snapshotEntry).index;
    }

    @Override
    public final StateRecord create(long j) {
        return new IndexedEntry(j, this.index);
    }

    @Override
    public final StateRecord create() {
        return create(Snapshot.Companion.getCurrent().getSnapshotId());
    }
}
