/*
 * Lifecycle observer with an empty default for each of the six lifecycle callbacks, so
 * implementers override only the ones they need.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public interface LifecycleCallbacks extends LifecycleObserver {

    public default void onCreate(final LifecycleOwner owner) {
    }

    public default void onStart(final LifecycleOwner owner) {
    }

    public default void onResume(final LifecycleOwner owner) {
    }

    public default void onPause(final LifecycleOwner owner) {
    }

    public default void onStop(final LifecycleOwner owner) {
    }

    public default void onDestroy(final LifecycleOwner owner) {
    }
}
