package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope

/**
 * State of a scrollable component: runs scroll logic at a given [MutatePriority] and
 * dispatches raw scroll deltas.
 */
interface ScrollableState {
    /**
     * Runs [block] as scroll logic at the given [scrollPriority].
     */
    suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit
    ): Any?

    /**
     * Whether a scroll is in progress.
     */
    val isScrollInProgress: Boolean

    /**
     * Defaults to true unless an implementation overrides it.
     */
    fun a(): Boolean = true

    /**
     * Defaults to true unless an implementation overrides it.
     */
    fun d(): Boolean = true

    /**
     * Dispatches a raw scroll [delta].
     */
    fun dispatchRawDelta(delta: Float): Float
}
