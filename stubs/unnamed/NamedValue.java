// Renderer stand-in base for the layout parameters that carry nothing but their name (alignments
// and arrangements): the recorded tree names them.
package unnamed;

public abstract class NamedValue {
    public final String name;

    NamedValue(final String name) {
        super();
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
