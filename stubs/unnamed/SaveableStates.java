// Renderer stand-in for androidx.compose.runtime.saveable.RememberSaveableKt.rememberSaveable.
package unnamed;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

public final class SaveableStates {
    private SaveableStates() {
    }

    /**
     * Remembers init's value at this position, made again when the inputs change. This renderer
     * has no saved-state registry, so the value does not outlive the composition.
     */
    public static Object rememberSaveable(final Object[] inputs, final Function0 init, final UiComposer composer) {
        final boolean changed = composer.changed(Arrays.asList(inputs));
        Object value = composer.rememberedValue();
        if (changed || value == ComposerEmpty.EMPTY) {
            value = init.invoke();
            composer.updateRememberedValue(value);
        }
        return value;
    }
}
