package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Passes 0, the arity, to Lambda.
 */
public final class UnitWrapper extends Lambda {
    public UnitWrapper(Object value) {
        super((byte) 0);
    }
}
