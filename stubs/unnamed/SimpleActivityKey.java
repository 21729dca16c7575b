// Renderer stand-in for CornerBasedShape (a rounded-corner shape), under the name the compiled
// screens give it. This renderer draws nothing, so a shape carries no values.
package unnamed;

public class SimpleActivityKey extends CornerShape {
}
