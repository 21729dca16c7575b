package unnamed;

/**
 * Every callback defaults to a no-op, so implementers override only the events they need.
 */
public interface LifecycleCallbacks extends LifecycleListener {

    public default void onCreate(final LifecycleHost owner) {
    }

    public default void onStart(final LifecycleHost owner) {
    }

    public default void onResume(final LifecycleHost owner) {
    }

    public default void onPause(final LifecycleHost owner) {
    }

    public default void onStop(final LifecycleHost owner) {
    }

    public default void onDestroy(final LifecycleHost owner) {
    }
}
