package unnamed;

/** What an ArrangementPolicy locks. */
public interface LockTarget {
}
