// Renderer stand-in for Arrangement.Vertical.
package unnamed;

public final class VerticalArrangement {
    public final String name;

    VerticalArrangement(final String name) {
        super();
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
