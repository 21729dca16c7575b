package unnamed;

import kotlin.jvm.functions.Function0;

/** The app's own name for a value or action with no argument. */
public interface ActivityValueProvider extends Function0<Object> {
}
