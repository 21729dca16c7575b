/*
 * ValueSource that returns the SourceValue given at construction on every getValue call.
 */
package unnamed;

public final class ValueHolder implements ValueSource {
    public final SourceValue value;

    public ValueHolder(SourceValue value) {
        this.value = value;
    }

    @Override
    public final SourceValue getValue() {
        return this.value;
    }
}
