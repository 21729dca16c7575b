/*
 * Holds a lazy reference whose initializer is built from the given index.
 */
package unnamed;

public final class LazyValueHolder implements LazyHolder {

    public final LazyRef lazy;

    public LazyValueHolder(int index) {
        this.lazy = LazyFactory.create(new IndexedInitializer(index));
    }
}
