/*
 * Snapshot state record carrying one value. create copies the value into a new record for a given
 * snapshot id or the current one, and assign copies it from another record.
 */
package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.StateRecord;

public final class ValueRecord extends StateRecord {
    public Object value;

    public ValueRecord(long snapshotId, Object value) {
        super(snapshotId);
        this.value = value;
    }

    @Override
    public final void assign(StateRecord record) {
        // The cast requires a ValueRecord; any other record type throws ClassCastException.
        this.value = ((ValueRecord) record).value;
    }

    @Override
    public final StateRecord create(long snapshotId) {
        return new ValueRecord(snapshotId, this.value);
    }

    @Override
    public final StateRecord create() {
        return create(Snapshot.Companion.getCurrent().getSnapshotId());
    }
}
