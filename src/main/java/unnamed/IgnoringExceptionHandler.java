/*
 * A JobBase tied to a parent job that answers false to every child failure.
 */
package unnamed;

public final class IgnoringExceptionHandler extends JobBase {
    public IgnoringExceptionHandler(ParentJob parent) {
        super(parent);
    }

    @Override
    public final boolean handleChildFailure(Throwable exception) {
        return false;
    }
}
