package unnamed;

/**
 * Reads and writes go straight to the delegate. The transform is fixed at construction, and
 * getState only returns it.
 */
public final class DelegatingValueHolder implements MutableStateRef, TransformProvider {
    public final MutableStateRef delegate;

    public final ValueTransform transform;

    public DelegatingValueHolder(final MutableStateRef delegate, final ValueTransform transform) {
        this.delegate = delegate;
        this.transform = transform;
    }

    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }

    @Override
    public final ValueTransform getState() {
        return this.transform;
    }

    @Override
    public final void setValue(final Object value) {
        this.delegate.setValue(value);
    }
}
