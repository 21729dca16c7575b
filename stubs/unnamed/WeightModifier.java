// Renderer stand-in for LayoutWeightElement under the name the compiled screens give it.
package unnamed;

public final class WeightModifier extends UiModifier {
    public WeightModifier(final float weight, final boolean fill) {
        super(null, "weight(" + weight + ", fill=" + fill + ")", null, true);
    }
}
