/*
 * NamedEntry subtype that passes its two strings and int straight to the superclass constructor.
 */
package unnamed;

public final class NamedEnumEntry
        extends NamedEntry {
    public NamedEnumEntry(final String s, final int n, final String s2) {
        super(s, n, s2);
    }
}
