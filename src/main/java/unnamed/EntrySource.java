/*
 * Exposes a stored text as a lazy sequence of its lines. Each iterator call splits the text anew,
 * so the sequence can be walked more than once.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

/** The lines of a stored text, as a sequence. */
public final class EntrySource implements Sequence<String> {
    public final String text;
    public final byte kind;

    public EntrySource(String text, byte kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public Iterator<String> iterator() {
        return StringsKt.lineSequence(text).iterator();
    }
}
