package unnamed;

import kotlin.jvm.functions.Function1;

/** The app's own name for a callback with one argument, as ServiceWriter implements it. */
public interface ValueCallback extends Function1<Object, Object> {
}
