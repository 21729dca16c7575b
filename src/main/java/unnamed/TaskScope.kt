package unnamed

import kotlinx.coroutines.CoroutineScope

/** The app's own name for a coroutine scope that its screen lambdas launch in. */
interface TaskScope : CoroutineScope
