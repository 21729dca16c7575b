package unnamed;

/** One imported free server, kept as a line "index\tguid\tname" in zack_free_entries. */
public final class FreeServerEntry {
    public final String name;
    public final int index;
    public final String guid;

    public FreeServerEntry(String name, int index, String guid) {
        this.name = name;
        this.index = index;
        this.guid = guid;
    }
}
