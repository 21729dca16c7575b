package unnamed;

/**
 * Handles a result, decides retries for throwables, and transforms values.
 */
public interface ResultHandler {
    Object handle(SuspendContinuation continuation, Object obj);

    boolean shouldRetry(Throwable th);

    Object transform(Object obj);
}
