// Renderer stand-in for foundation's SizeKt (fillMaxWidth, size, width, height, fillMaxHeight with
// Kotlin default masks: bit 0 for the first argument after the modifier).
package unnamed;

public final class SizeModifiers {
    private SizeModifiers() {
    }

    public static UiModifier fillWidth(final UiModifier modifier, final float fraction) {
        return Sizing.fillMaxWidth(modifier, fraction);
    }

    public static UiModifier size(final UiModifier modifier, final float size) {
        return modifier.then("size(" + size + ")");
    }

    public static UiModifier widthOf(final float width) {
        return ModifierCompanion.INSTANCE.then("width(" + width + ")");
    }

    public static UiModifier height(final UiModifier modifier, final float height) {
        return Sizing.height(modifier, height);
    }

    public static UiModifier fillHeightDefault(final UiModifier modifier, final float fraction, final int defaults) {
        return modifier.then("fillMaxHeight(" + (((defaults & 1) != 0) ? 1.0f : fraction) + ")");
    }
}
