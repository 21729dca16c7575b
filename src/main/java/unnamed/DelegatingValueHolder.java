/*
 * Lets a MutableState also act as a CoroutineScope, so one object can be read, written and
 * destructured as state and used to launch work in the stored context.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/**
 * Reads and writes go straight to the delegate. The transform is fixed at construction, and
 * getCoroutineContext only returns it.
 */
public final class DelegatingValueHolder implements MutableState, CoroutineScope {
    public final MutableState delegate;

    public final CoroutineContext transform;

    public DelegatingValueHolder(final MutableState delegate, final CoroutineContext transform) {
        this.delegate = delegate;
        this.transform = transform;
    }

    @Override
    public final Object getValue() {
        return this.delegate.getValue();
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.transform;
    }

    @Override
    public final Object component1() {
        return this.delegate.component1();
    }

    @Override
    public final Function1 component2() {
        // Returns the delegate's setter function, so calling it writes to the delegate rather than
        // to this wrapper.
        return this.delegate.component2();
    }

    @Override
    public final void setValue(final Object value) {
        this.delegate.setValue(value);
    }
}
