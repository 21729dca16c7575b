package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Handles a result, decides retries for throwables, and transforms values.
 */
public interface ResultHandler {
    Object handle(Continuation continuation, Object obj);

    boolean shouldRetry(Throwable th);

    Object transform(Object obj);
}
