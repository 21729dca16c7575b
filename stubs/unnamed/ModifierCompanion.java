// Renderer stand-in for Modifier.Companion: the empty modifier.
package unnamed;

public final class ModifierCompanion extends UiModifier {
    public static final ModifierCompanion INSTANCE = new ModifierCompanion();

    private ModifierCompanion() {
        super(null, null, null, true);
    }
}
