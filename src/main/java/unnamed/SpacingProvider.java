package unnamed;

/** Default spacing and its packed size. */
public interface SpacingProvider {
    float getDefaultSpacing();

    long toPackedSize(float value);
}
