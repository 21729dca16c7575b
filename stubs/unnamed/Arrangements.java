// Renderer stand-in for foundation's Arrangement (renderer members only).
package unnamed;

public final class Arrangements {
    public static final VerticalArrangement TOP = new VerticalArrangement("Top");
    public static final VerticalArrangement top = TOP;
    public static final HorizontalArrangement start = new HorizontalArrangement("Start");

    private Arrangements() {
    }
}
