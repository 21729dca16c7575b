package unnamed;

import kotlin.jvm.functions.Function3;

/** The app's own name for a callback with three arguments (a composable block: scope, composer, flags). */
public interface TripleCallback extends Function3<Object, Object, Object, Object> {
}
