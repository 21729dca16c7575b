package unnamed

import androidx.lifecycle.LifecycleEventObserver

/** The app's own name for a lifecycle observer that gets each event. */
interface LifecycleEventListener : LifecycleEventObserver
