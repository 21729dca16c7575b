package unnamed;

/** A store that an ArrangementPolicy clears. */
public interface ClearableStore {
    void clear();
}
