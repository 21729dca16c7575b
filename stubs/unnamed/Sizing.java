// Renderer stand-in for foundation's SizeKt (fillMaxSize, fillMaxWidth, height).
package unnamed;

public final class Sizing {
    public static final UiModifier FILL_MAX_SIZE = ModifierCompanion.INSTANCE.then("fillMaxSize");

    private Sizing() {
    }

    /**
     * Appends only a text part; foundation's fillMaxWidth constrains the measured width.
     */
    public static UiModifier fillMaxWidth(final UiModifier modifier, final float fraction) {
        return modifier.then("fillMaxWidth(" + fraction + ")");
    }

    public static UiModifier height(final UiModifier modifier, final float height) {
        return modifier.then("height(" + height + ")");
    }
}
