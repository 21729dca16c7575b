// Renderer stand-in for foundation's PaddingKt (padding of each side, of all sides, PaddingValues)
// with Kotlin default masks: bit 0 for the first side or value, bit 1 for the second, ...
package unnamed;

public final class Paddings {
    private Paddings() {
    }

    public static UiModifier sides(final UiModifier modifier, final float start, final float top, final float end, final float bottom, final int defaults) {
        final float[] sides = {start, top, end, bottom};
        for (int i = 0; i < sides.length; i++) {
            if ((defaults & (1 << i)) != 0) {
                sides[i] = 0.0f;
            }
        }
        return modifier.then("padding(start=" + sides[0] + ", top=" + sides[1] + ", end=" + sides[2] + ", bottom=" + sides[3] + ")");
    }

    public static UiModifier all(final UiModifier modifier, final float all) {
        return ModifierFactory.paddingAll(modifier, all);
    }

    /** PaddingValues(horizontal, vertical): defaults bit 0 leaves horizontal at 0. */
    public static PaddingSpec values(final int defaults, final float vertical) {
        return new PaddingSpec(0.0f, vertical);
    }
}
