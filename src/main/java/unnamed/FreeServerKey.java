package unnamed;

/** One key of the free key file: its name, its 1-based place in the file and its share link. */
public final class FreeServerKey {
    public final String name;
    public final int index;
    public final String config;

    public FreeServerKey(String name, int index, String config) {
        this.name = name;
        this.index = index;
        this.config = config;
    }

    public String displayName() {
        return name.isEmpty() ? "Free " + index : name;
    }
}
