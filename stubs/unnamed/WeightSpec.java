// Renderer stand-in for LayoutWeightElement (Modifier.weight in a Column or Row).
package unnamed;

public final class WeightSpec extends UiModifier {
    public WeightSpec(final float weight, final boolean fill) {
        super(null, "weight(" + weight + ", fill=" + fill + ")", null, true);
    }
}
