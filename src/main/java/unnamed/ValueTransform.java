package unnamed;

/**
 * A transform that can be combined, wrapped with a key, or turned into a node.
 */
public interface ValueTransform {
    ValueTransform combine(ValueTransform other);

    ContextElement createNode(ContextKey downstream);

    Object resolveWith(BiCallback composer, Object subject);

    ValueTransform wrap(ContextKey other);
}
