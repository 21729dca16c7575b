package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Initial values of remembered states; kind picks which one.
 */
public final class InitialValueFactory implements Function0 {
    public final byte kind;

    public InitialValueFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 25:
                // ZackAppsActivity: search mode starts off.
                return StateFactory.mutableStateOf(Boolean.FALSE);
            default:
                // Kind 26, ZackAppsActivity: the search text starts empty.
                return StateFactory.mutableStateOf("");
        }
    }
}
