// Renderer stand-in for androidx.compose.ui.text.TextStyle. This renderer draws nothing, so a
// style carries no values.
package unnamed;

public final class TextAppearance extends TextStyleSpec {
}
