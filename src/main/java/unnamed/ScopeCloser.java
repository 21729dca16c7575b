package unnamed;

public final class ScopeCloser implements AutoCloseable, cx {
    public final uw scope;

    public ScopeCloser(uw scope) {
        // A null scope fails here with NullPointerException rather than later in close or k.
        scope.getClass();
        this.scope = scope;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        kotlinx.coroutines.a.c(this.scope, null);
    }

    @Override
    public final uw k() {
        return this.scope;
    }
}
