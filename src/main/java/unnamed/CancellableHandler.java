/*
 * Adapter whose m always reports false and whose n hands each throwable to the wrapped handler's
 * j.
 */
package unnamed;

public final class CancellableHandler extends ep0 {
    public final we0 handler;

    public CancellableHandler(we0 handler) {
        this.handler = handler;
    }

    @Override
    public final boolean m() {
        return false;
    }

    @Override
    public final void n(Throwable th) {
        this.handler.j(th);
    }
}
