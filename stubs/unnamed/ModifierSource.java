// Renderer stand-in for androidx.compose.foundation.layout.PaddingValues (in dp).
package unnamed;

/**
 * Plain side fields stand in for the real class's padding calculations, which take a layout
 * direction.
 */
public final class ModifierSource {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public ModifierSource(final float start, final float top, final float end, final float bottom) {
        super();
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return start + ", " + top + ", " + end + ", " + bottom;
    }
}
