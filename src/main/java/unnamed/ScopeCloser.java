package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class ScopeCloser implements AutoCloseable, CoroutineScope {
    public final CoroutineContext scope;

    public ScopeCloser(CoroutineContext scope) {
        // A null scope fails here with NullPointerException rather than later in close or getCoroutineContext.
        scope.getClass();
        this.scope = scope;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        JobKt.cancel(this.scope, null);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.scope;
    }
}
