package unnamed;

import kotlin.jvm.functions.Function3;

/** The name the code gives a composable lambda with a scope (Function3: scope, composer, flags). */
public interface ComposeSlotRenderer extends Function3<Object, Object, Object, Object> {
}
