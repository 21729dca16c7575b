// Renderer stand-in for foundation's Arrangement (renderer members only).
package unnamed;

public final class Arrangements {
    public static final VerticalArrangement TOP = new VerticalArrangement("Top");

    private Arrangements() {
    }
}
