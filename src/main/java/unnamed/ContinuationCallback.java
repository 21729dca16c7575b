package unnamed;

import kotlin.jvm.functions.Function1;

/** The app's own name for a callback with one argument. */
public interface ContinuationCallback extends Function1<Object, Object> {
}
