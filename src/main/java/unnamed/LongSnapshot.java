package unnamed;

public final class LongSnapshot extends SnapshotRecord {

    public long value;

    public LongSnapshot(final long id, final long value) {
        super(id);
        this.value = value;
    }

    @Override
    public final void copyFrom(final SnapshotRecord _value) {
        // Throws ClassCastException for any record that is not a LongSnapshot.
        this.value = ((LongSnapshot) _value).value;
    }

    @Override
    public final SnapshotRecord copyWith(final long newId) {
        return new LongSnapshot(newId, this.value);
    }
}
