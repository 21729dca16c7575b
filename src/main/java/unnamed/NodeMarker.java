package unnamed;

/**
 * Nodes implementing this are invalidated through their node field during the chain walk in
 * LambdaDispatcher.
 */
public interface NodeMarker extends DelegatableElement {
}
