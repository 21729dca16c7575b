// Renderer stand-in for foundation's PaddingKt.padding* and ClickableKt.clickable (with Kotlin
// default masks: bit 0 for the first argument after the modifier, bit 1 for the second).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ModifierFactory {
    private ModifierFactory() {
    }

    public static UiModifier padding(final UiModifier modifier, final float horizontal, final float vertical) {
        return modifier.then("padding(horizontal=" + horizontal + ", vertical=" + vertical + ")");
    }

    public static UiModifier paddingValues(final UiModifier modifier, final ModifierSource values) {
        return modifier.then("padding(" + values + ")");
    }

    public static UiModifier paddingAll(final UiModifier modifier, final float all) {
        return modifier.then("padding(" + all + ")");
    }

    public static UiModifier paddingWithDefaults(final UiModifier modifier, final float horizontal, final float vertical, final int defaults) {
        return padding(modifier, ((defaults & 1) != 0) ? 0.0f : horizontal, ((defaults & 2) != 0) ? 0.0f : vertical);
    }

    /** A defaulted enabled (bit 0) is true; the label (bit 1) is not recorded. */
    public static UiModifier clickableWithDefaults(final UiModifier modifier, final boolean enabled, final String onClickLabel, final Function0 onClick, final int defaults) {
        return modifier.clickable(onClick, ((defaults & 1) != 0) || enabled);
    }
}
