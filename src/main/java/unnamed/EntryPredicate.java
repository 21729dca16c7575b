package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * The free-server line format, one kind per step: 15 a key to its signature line, 16 a stored
 * line to its entry (or null), 17 keeps entries whose server still exists, 18 an entry to its
 * stored line.
 */
public final class EntryPredicate<T, R> implements Function1<T, R> {
    public final byte kind;

    public EntryPredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public R invoke(T value) {
        switch (kind) {
            case 15: {
                FreeServerKey key = (FreeServerKey) value;
                return (R) (key.index + "\t" + key.name + "\t" + key.config);
            }
            case 16: {
                List<String> parts = StringsKt.split((String) value, new char[]{'\t'}, false, 3);
                if (parts.size() != 3) {
                    return null;
                }
                Integer index = StringsKt.toIntOrNull(parts.get(0).trim());
                String guid = parts.get(1).trim();
                if (index == null || guid.isEmpty()) {
                    return null;
                }
                return (R) new FreeServerEntry(parts.get(2), index, guid);
            }
            case 17:
                return (R) Boolean.valueOf(AppContext.getProfile(((FreeServerEntry) value).guid) != null);
            case 18: {
                FreeServerEntry entry = (FreeServerEntry) value;
                return (R) (entry.index + "\t" + entry.guid + "\t" + entry.name);
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
