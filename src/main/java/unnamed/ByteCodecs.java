/*
 * Exposes one CodecHolder, built once when the class loads, for shared use.
 */
package unnamed;

public abstract class ByteCodecs {
    public static final CodecHolder codec;

    static {
        IndexedFunction factory = new IndexedFunction((byte) 23);
        codec = new CodecHolder(factory, (byte) 0);
    }
}
