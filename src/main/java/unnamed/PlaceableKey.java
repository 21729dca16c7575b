/*
 * Immutable holder of an o11, a c11 and an int index, compared by identity.
 */
package unnamed;

public final class PlaceableKey {
    public final o11 primary;
    public final int index;
    public final c11 secondary;

    public PlaceableKey(o11 primary, c11 secondary, int index) {
        this.primary = primary;
        this.secondary = secondary;
        this.index = index;
    }
}
