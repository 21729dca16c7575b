/*
 * Holds one shared LazySpec, built once at class load from a SpecFactory.
 */
package unnamed;

public abstract class DefaultSpecs {

    public static final LazySpec DEFAULT_SPEC;

    static {
        SpecFactory factory = new SpecFactory((byte) 8);
        DEFAULT_SPEC = new LazySpec(factory, (byte) 1);
    }
}
