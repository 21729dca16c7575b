// Renderer stand-in for Modifier.Companion under the name the compiled screens give it: the empty
// modifier.
package unnamed;

public final class EmptyModifier extends UiModifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    private EmptyModifier() {
        super(null, null, null, true);
    }
}
