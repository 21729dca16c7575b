// Renderer stand-in for material3 LocalShapes (the theme's shapes).
package unnamed;

public final class LocalShapes {
    public static final CompositionKey KEY = new CompositionKey(() -> new ShapeTokens(new CornerShape()));

    private LocalShapes() {
    }
}
