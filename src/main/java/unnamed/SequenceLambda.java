package unnamed;

/** Another name the config resolver gives ConfigPredicate. */
public final class SequenceLambda extends ConfigPredicate {
    public SequenceLambda(byte kind) {
        super(kind);
    }
}
