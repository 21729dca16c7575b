/*
 * Base for mutable lists that routes AbstractList's remove(int) and size() into two abstract
 * hooks, removeElementAt and count; both bridges are final, so subclasses implement the hooks
 * instead.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMutableList;
import java.util.AbstractList;
import java.util.List;

public abstract class ListBase extends AbstractList implements List, KMutableList {
    public ListBase() {
    }

    public abstract Object removeElementAt(int i);

    @Override
    public final Object remove(int index) {
        return removeElementAt(index);
    }

    public abstract int count();

    @Override
    public final int size() {
        return count();
    }

    public ListBase(int i) {
    }
}
