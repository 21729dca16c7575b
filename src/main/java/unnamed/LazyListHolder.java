/*
 * Stores a lazy-layout item provider together with a derived state value computed from it through
 * a lambda wrapper.
 */
package unnamed;

public final class LazyListHolder {
    public final androidx.compose.foundation.lazy.b source;
    public final StateValue items;

    public LazyListHolder(androidx.compose.foundation.lazy.b lazyLayoutItemProvider) {
        this.source = lazyLayoutItemProvider;
        this.items = StateFactory.derived(new LazyListLambdas(lazyLayoutItemProvider, (byte) 0));
    }
}
