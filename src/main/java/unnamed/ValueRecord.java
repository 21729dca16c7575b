package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.StateRecord;

public final class ValueRecord extends StateRecord {
    public Object value;

    public ValueRecord(long j, Object obj) {
        super(j);
        this.value = obj;
    }

    @Override
    public final void assign(StateRecord record) {
        // The argument must be a ValueRecord; any other record fails the cast.
        this.value = ((ValueRecord) record).value;
    }

    @Override
    public final StateRecord create(long j) {
        return new ValueRecord(j, this.value);
    }

    @Override
    public final StateRecord create() {
        return create(Snapshot.Companion.getCurrent().getSnapshotId());
    }
}
