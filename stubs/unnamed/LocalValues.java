// Renderer stand-in for CompositionLocalMap: the composition locals visible at a position. No
// caller provides a local yet, so every key reads as its default.
package unnamed;

public final class LocalValues extends LocalsMap {
    static final LocalValues EMPTY = new LocalValues();

    private LocalValues() {
        super();
    }

    Object get(final CompositionKey key) {
        return key.defaultValue();
    }
}
