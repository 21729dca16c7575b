// Renderer stand-in for the app theme's material3 Shapes (the shape the screens read).
package unnamed;

public final class ShapeTokens {
    public final CornerShape cardShape;

    public ShapeTokens(final CornerShape cardShape) {
        super();
        this.cardShape = cardShape;
    }
}
