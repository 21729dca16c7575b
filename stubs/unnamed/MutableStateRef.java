// Renderer stand-in for androidx.compose.runtime.MutableState: a value whose change makes every
// UiComposer that read it while composing compose again.
package unnamed;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MutableStateRef<T> implements ValueState<T> {
    final Set<UiComposer> readers = new CopyOnWriteArraySet<>();
    private volatile T value;

    public MutableStateRef(final T value) {
        super();
        this.value = value;
    }

    @Override
    public T getValue() {
        final UiComposer composer = UiComposer.COMPOSING.get();
        if (composer != null) {
            readers.add(composer);
            composer.observe(this);
        }
        return value;
    }

    public void setValue(final T value) {
        final T old = this.value;
        this.value = value;
        // Structural equality, as mutableStateOf's default policy.
        if (!Objects.equals(old, value)) {
            for (final UiComposer composer : readers) {
                composer.invalidate();
            }
        }
    }
}
