// Renderer stand-in for Alignment.Horizontal.
package unnamed;

public final class HorizontalAlignment {
    public final String name;

    HorizontalAlignment(final String name) {
        super();
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
