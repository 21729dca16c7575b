// Renderer stand-in for rememberComposableLambda.
package unnamed;

public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /**
     * The real one keeps one stable wrapper per position so that unchanged content can be
     * skipped; this composer never skips, so the lambda itself is used.
     */
    public static <T> T rememberLambda(final int key, final T block, final UiComposer composer) {
        return block;
    }
}
