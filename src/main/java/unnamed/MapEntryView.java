/*
 * Presents a MapBuilder as a live set of its entries (mode 0) or of its keys (any other mode).
 * Reads and removals go straight to the backing map, while additions throw
 * UnsupportedOperationException. remove, removeAll and retainAll each call map.c() before changing
 * anything. Iteration is handed to MapEntryIterator with the matching mode byte.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.builders.MapBuilder;

public final class MapEntryView extends MapViewBase {
    // 0: view of the map's entries, otherwise a view of its keys
    public final byte mode;
    public final MapBuilder map;

    /**
     * super(0) goes to the base class; any non-zero mode selects the keys view.
     */
    public MapEntryView(MapBuilder map, byte mode) {
        super(0);
        this.mode = mode;
        this.map = map;
    }

    @Override
    public final int getSize() {
        byte mode = this.mode;
        MapBuilder map = this.map;
        switch (mode) {
            case 0:
                // Both views report map.p as their size, since a map holds exactly one entry per
                // key.
                return map.p;
            default:
                return map.p;
        }
    }

    @Override
    public final boolean add(Object obj) {
        // Mode 0 casts to Map.Entry first, so a non-entry argument throws ClassCastException
        // instead of UnsupportedOperationException.
        switch (mode) {
            case 0:
                Map.Entry e = (Map.Entry) obj;
                e.getClass();
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        byte mode = this.mode;
        // A null collection throws NullPointerException before the unsupported-operation error.
        collection.getClass();
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        byte mode = this.mode;
        MapBuilder map = this.map;
        switch (mode) {
            case 0:
                // Clearing either view empties the backing map itself.
                map.clear();
                return;
            default:
                map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        byte mode = this.mode;
        MapBuilder map = this.map;
        switch (mode) {
            case 0:
                // A non-entry argument gives false. For an entry, a non-negative result from map.g
                // on its key selects a slot in map.i, and that slot and the entry's value are
                // passed to uo0.h. A negative result gives false.
                Map.Entry entry = obj instanceof Map.Entry ? (Map.Entry) obj : null;
                boolean z = false;
                if (entry != null) {
                    int index = map.g(entry.getKey());
                    if (index >= 0) {
                        Object[] objArr = map.i;
                        objArr.getClass();
                        z = uo0.h(objArr[index], entry.getValue());
                    }
                }
                return z;
            default:
                // The keys view answers with the map's own containsKey.
                return map.containsKey(obj);
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        switch (mode) {
            case 0:
                collection.getClass();
                // The entries view passes the whole collection to map.e; the keys view defers to
                // the base class.
                return map.e(collection);
            default:
                return super.containsAll(collection);
        }
    }

    @Override
    public final boolean isEmpty() {
        byte mode = this.mode;
        MapBuilder map = this.map;
        switch (mode) {
            case 0:
                return map.isEmpty();
            default:
                return map.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        byte mode = this.mode;
        MapBuilder map = this.map;
        switch (mode) {
            case 0:
                // The byte passed to MapEntryIterator matches this view's kind: 0 for entries, 1
                // for keys.
                return new MapEntryIterator(map, (byte) 0);
            default:
                return new MapEntryIterator(map, (byte) 1);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        byte mode = this.mode;
        MapBuilder map = this.map;
        switch (mode) {
            case 0:
                // An entry is removed through map.k only when its key yields a non-negative slot
                // and uo0.h returns true for that slot's value and the entry's value. Anything
                // else returns false.
                if (obj instanceof Map.Entry) {
                    map.c();
                    int index = map.g(((Map.Entry) obj).getKey());
                    if (index >= 0) {
                        Object[] objArr = map.i;
                        objArr.getClass();
                        if (uo0.h(objArr[index], ((Map.Entry) obj).getValue())) {
                            map.k(index);
                            return true;
                        }
                    }
                }
                return false;
            default:
                map.c();
                // The keys view removes by key alone, returning false when map.g gives a negative
                // result.
                int index2 = map.g(obj);
                if (index2 < 0) {
                    return false;
                }
                map.k(index2);
                return true;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        byte mode = this.mode;
        MapBuilder map = this.map;
        collection.getClass();
        switch (mode) {
            case 0:
                // map.c() runs before delegating to the base class, in both views, just as in
                // remove.
                map.c();
                return super.removeAll(collection);
            default:
                map.c();
                return super.removeAll(collection);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        byte mode = this.mode;
        MapBuilder map = this.map;
        collection.getClass();
        switch (mode) {
            case 0:
                map.c();
                return super.retainAll(collection);
            default:
                map.c();
                return super.retainAll(collection);
        }
    }
}
