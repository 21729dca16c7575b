// Renderer stand-in for Composer.Companion.Empty: what rememberedValue returns for a new position.
package unnamed;

public final class ComposerEmpty {
    public static final Object EMPTY = new Object() {
        @Override
        public String toString() {
            return "Empty";
        }
    };

    private ComposerEmpty() {
    }
}
