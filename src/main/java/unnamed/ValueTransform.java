/*
 * Contract for value transforms that combine, wrap with a context key, create a context element,
 * and resolve a subject through a function.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public interface ValueTransform {
    ValueTransform combine(ValueTransform other);

    CoroutineContext.Element createNode(CoroutineContext.Key downstream);

    Object resolveWith(Function2 composer, Object subject);

    ValueTransform wrap(CoroutineContext.Key other);
}
