package unnamed;

/** Whether two values match. */
public interface AlignmentPolicy {
    boolean matches(Object a, Object b);
}
