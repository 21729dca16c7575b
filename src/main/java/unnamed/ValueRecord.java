package unnamed;

public final class ValueRecord extends SnapshotRecord {
    public Object value;

    public ValueRecord(long j, Object obj) {
        super(j);
        this.value = obj;
    }

    @Override
    public final void assign(SnapshotRecord record) {
        // The argument must be a ValueRecord; any other record fails the cast.
        this.value = ((ValueRecord) record).value;
    }

    @Override
    public final SnapshotRecord create(long j) {
        return new ValueRecord(j, this.value);
    }
}
