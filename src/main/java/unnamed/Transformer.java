package unnamed;

public interface Transformer {
    uz create(i41 input);

    /**
     * Redeclaring hashCode adds no requirement, since every object already inherits it from
     * Object.
     */
    @Override
    int hashCode();
}
