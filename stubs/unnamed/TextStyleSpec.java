// Renderer stand-in for androidx.compose.ui.text.TextStyle under the name the compiled screens give
// it; TextAppearance is the one kind.
package unnamed;

public abstract class TextStyleSpec {
}
