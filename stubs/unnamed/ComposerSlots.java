// Renderer stand-in for Composer.Companion.Empty under the name the compiled screens give it.
package unnamed;

public final class ComposerSlots {
    public static final Object EMPTY = ComposerEmpty.EMPTY;

    private ComposerSlots() {
    }
}
