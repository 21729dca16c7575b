// Renderer stand-in for ComposedModifierKt.materializeModifier. Renderer members only: launch is
// kotlinx.coroutines BuildersKt.launch (served), its callers are mended to it.
package unnamed;

public final class ComposeHelper {
    private ComposeHelper() {
    }

    /** This renderer has no composed modifier parts, so the chain is already materialized. */
    public static UiModifier materializeModifier(final UiComposer composer, final UiModifier modifier) {
        return modifier;
    }
}
