// Renderer stand-in for androidx.compose.ui.graphics.painter.Painter under the name the compiled
// screens give it; IconImage is the one kind.
package unnamed;

public abstract class PainterRef {
}
