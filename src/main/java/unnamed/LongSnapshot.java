/*
 * Snapshot state record holding one long. assign copies the value from another record of this
 * type. Both create overloads build a new record with the same value, and the no-argument one
 * takes its id from the current snapshot.
 */
package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.StateRecord;

public final class LongSnapshot extends StateRecord {

    public long value;

    public LongSnapshot(final long id, final long value) {
        super(id);
        this.value = value;
    }

    @Override
    public final void assign(final StateRecord _value) {
        this.value = ((LongSnapshot) _value).value;
    }

    @Override
    public final StateRecord create(final long newId) {
        return new LongSnapshot(newId, this.value);
    }

    @Override
    public final StateRecord create() {
        return create(Snapshot.Companion.getCurrent().getSnapshotId());
    }
}
