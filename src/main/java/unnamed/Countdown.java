package unnamed;

/**
 * The app's own name for an int state that counts: the overlay's seconds left, the banner's
 * attempts and reloads. count() and setCount() read and write it; Kotlin reads it as count.
 */
public class Countdown extends IntState {
    public Countdown(final int value) {
        super(value);
    }

    public final int count() {
        return getIntValue();
    }

    public final int getCount() {
        return getIntValue();
    }

    public final void setCount(final int value) {
        setIntValue(value);
    }
}
