// Renderer stand-in for androidx.compose.ui.graphics.Shape. This renderer draws nothing, so a
// shape carries no values.
package unnamed;

public class CornerShape implements SimpleActivityKey {
}
