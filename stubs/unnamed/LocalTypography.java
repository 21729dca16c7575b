// Renderer stand-in for material3 LocalTypography.
package unnamed;

public final class LocalTypography {
    public static final CompositionKey KEY = new CompositionKey(TypeScale::new);

    private LocalTypography() {
    }
}
