package unnamed;

import kotlin.jvm.functions.Function2;

/** The app's own name for a callback with two arguments. */
public interface TwoArgCallback extends Function2<Object, Object, Object> {
}
