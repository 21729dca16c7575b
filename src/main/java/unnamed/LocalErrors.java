package unnamed;

/** Compose UI's failure for a composition local read with no value provided (its helper is private). */
public final class LocalErrors {
    private LocalErrors() {}

    public static Void missingLocal(String name) {
        throw new IllegalStateException("CompositionLocal " + name + " not present");
    }
}
