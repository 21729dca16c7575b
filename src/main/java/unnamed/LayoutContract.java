package unnamed;

/** Minimum sizes and the scale factor of a layout. */
public interface LayoutContract {
    float getMinHeight(float width, float height);

    float getMinWidth(float height, long constraints);

    float getScaleFactor(float width, float height, long constraints);
}
