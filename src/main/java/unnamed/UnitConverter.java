package unnamed;

public interface UnitConverter {
    /**
     * Converts a packed value to a float, using the given density.
     */
    float measure(long j, ScreenDensity density);
}
