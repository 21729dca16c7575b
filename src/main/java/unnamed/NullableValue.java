/*
 * Wraps a possibly null value, with equality and hash taken from that value. A shared FailedState
 * marks failure. unwrapOrNull maps a FailedState to null and passes any other object through.
 */
package unnamed;

public final class NullableValue {
    public static final FailedState FAILURE = new FailedState();

    public final Object value;

    public NullableValue(final Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof NullableValue && kotlin.jvm.internal.Intrinsics.areEqual(this.value, ((NullableValue) o).value);
    }

    @Override
    public final int hashCode() {
        final Object value = this.value;
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public final String toString() {
        // A wrapped ClosedState prints as itself; any other value prints as Value(x).
        return this.value instanceof ClosedState ? ((ClosedState) this.value).toString() : "Value(" + this.value + ')';
    }

    public static final Object unwrapOrNull(final Object o) {
        return o instanceof FailedState ? null : o;
    }
}
