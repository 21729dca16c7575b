/*
 * Holds one shared j50 default, created once at class load.
 */
package unnamed;

public abstract class DefaultEngine {
    public static final j50 DEFAULT;

    static {
        yo0 builder = new yo0((byte) 29);
        DEFAULT = new j50(builder, (byte) 1);
    }
}
