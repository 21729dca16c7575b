package unnamed;

import kotlin.jvm.functions.Function2;

/** The app's own name for a composable slot or fold with two arguments. */
public interface TwoArgLambda extends Function2<Object, Object, Object> {
}
