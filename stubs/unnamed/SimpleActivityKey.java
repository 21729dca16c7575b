// Renderer stand-in: the name the app's code gives Compose's Shape where they read
// SimpleActivity.promoCornerRadius. The renderer's CornerShape implements it.
package unnamed;

public interface SimpleActivityKey {
}
