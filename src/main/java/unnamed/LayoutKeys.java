/*
 * Holds one ProviderKey, built once at class load from a DefaultValueFactory of kind 7.
 */
package unnamed;

public abstract class LayoutKeys {
    public static final ProviderKey layoutKey;

    static {
        DefaultValueFactory factory = new DefaultValueFactory((byte) 7);
        layoutKey = new ProviderKey(factory, (byte) 0);
    }
}
