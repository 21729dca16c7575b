package unnamed;

/**
 * Passes 0 to WrapperBase.
 */
public final class UnitWrapper extends WrapperBase {
    public UnitWrapper(Object value) {
        super((byte) 0);
    }
}
