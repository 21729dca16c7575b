// Renderer stand-in for androidx.lifecycle.compose's collectAsStateWithLifecycle.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

object LifecycleStates {
    /**
     * A state holding the flow's value, kept current by a collector that runs while the
     * composition lives (the real one also pauses it below STARTED).
     */
    @JvmStatic
    fun <T> collectAsStateWithLifecycle(flow: StateFlow<T>, composer: UiComposer): MutableStateRef<T> {
        var state = composer.rememberedValue()
        if (state === ComposerEmpty.EMPTY) {
            state = MutableStateRef(flow.value)
            composer.updateRememberedValue(state)
        }
        @Suppress("UNCHECKED_CAST")
        state as MutableStateRef<T>
        val collect: suspend CoroutineScope.() -> Unit = { flow.collect { state.value = it } }
        @Suppress("UNCHECKED_CAST")
        composer.launchedEffect(flow, collect as Function2<Any?, Any?, Any?>)
        return state
    }
}
