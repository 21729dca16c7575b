/*
 * Produces one of three values on demand; kind chooses both the branch and how source is cast: 0
 * reads a TransitionSpec, 1 a GroupSource and any other kind an InputSpec array. A source of the
 * wrong type for its kind fails with ClassCastException.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultBuilder implements ValueFactory {
    public final Object source;
    public final byte kind;

    public ResultBuilder(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0: {
                ValuePair bounds = ((TransitionSpec)this.source).bounds;
                // Evaluates the interpolation between the two bounds at the eased fraction for
                // progress 0 and wraps the packed long result.
                long packed = Interpolation.interpolate(bounds.first, bounds.second, Easing.DEFAULT.transform(0.0f));
                return new PackedValue(packed);
            }
            case 1: {
                // Groups the entries by key into one ScatterTable: a key maps to its single
                // KeyInfo, or to an ObjectList once a second entry shares that key.
                ArrayList entries = ((GroupSource)this.source).entries;
                int size = entries.size();
                ScatterTable table = new ScatterTable(size);
                int count = entries.size();
                for (int index = 0; index < count; index++) {
                    KeyInfo info = (KeyInfo)entries.get(index);
                    Object value = info;
                    Object objectKey = info.objectKey;
                    int key = info.key;
                    Object mapKey;
                    if (objectKey != null) {
                        // Entries with an object key are keyed by the int key and object together,
                        // others by the boxed int key alone, so the same int with and without an
                        // object key stays in separate groups.
                        mapKey = new JoinedKey(key, info.objectKey);
                    } else {
                        mapKey = key;
                    }
                    // A non-negative slot points at an existing key; a negative one holds the free
                    // slot as its bitwise complement.
                    int slot = table.findInsertIndex(mapKey);
                    boolean absent = slot < 0;
                    Object existing;
                    if (absent) {
                        existing = null;
                    } else {
                        existing = table.values[slot];
                    }
                    if (existing != null) {
                        if (existing instanceof ObjectList) {
                            ObjectList list = (ObjectList)existing;
                            list.add(value);
                            value = list;
                        } else {
                            Object[] emptyObjects = EmptyArrays.OBJECTS;
                            // The first duplicate turns the lone value into a two-element list in
                            // input order. For keys 5, 5, 7 with entries a, b, c the table ends as
                            // 5 to [a, b] and 7 to c.
                            ObjectList list = new ObjectList(2);
                            list.add(existing);
                            list.add(value);
                            value = list;
                        }
                    }
                    if (absent) {
                        int insertAt = ~slot;
                        table.keys[insertAt] = mapKey;
                        table.values[insertAt] = value;
                    } else {
                        table.values[slot] = value;
                    }
                }
                return new MultiValueMap(table);
            }
            default: {
                // An array of null InputState slots, one per InputSpec.
                return new InputState[((InputSpec[])this.source).length];
            }
        }
    }
}
