// Renderer stand-in for ProvidableCompositionLocal (staticCompositionLocalOf): a key whose value
// is the one provided above, else its default, made once.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CompositionKey {
    private final Function0 defaultFactory;
    private Object defaultValue;
    private boolean made;

    public CompositionKey(final Function0 defaultFactory) {
        super();
        this.defaultFactory = defaultFactory;
    }

    synchronized Object defaultValue() {
        if (!made) {
            defaultValue = defaultFactory.invoke();
            made = true;
        }
        return defaultValue;
    }
}
