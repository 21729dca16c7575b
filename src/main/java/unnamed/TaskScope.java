package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** The app's own name for a coroutine scope (the screen's composition scope). */
public interface TaskScope extends CoroutineScope {
}
