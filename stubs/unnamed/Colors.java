// Renderer stand-in for Color.copy(alpha = ...) on an sRGB Color value (ARGB in the high 32 bits).
package unnamed;

public final class Colors {
    private Colors() {
    }

    public static long withAlpha(final float alpha, final long color) {
        return ((long) Math.round(alpha * 255.0f) << 56) | (color & 0x00FFFFFFFFFFFFFFL);
    }
}
