package unnamed

import android.content.Context
import android.webkit.ValueCallback
import com.belvetec.ang.ui.simple.reportError

/**
 * The ad page's answer to the judge script, "media:textLength" (JSON-quoted). A page with neither
 * media nor text is blank and fails through reportError; any other page counts as loaded.
 */
class AdJudgeWebCallback(
    private val loadedState: MutableStateRef<Boolean>,
    private val errorState: MutableStateRef<String?>,
    private val answerState: MutableStateRef<Any?>,
    private val resultState: MutableStateRef<Any?>,
    private val finishedState: MutableStateRef<Any?>,
    private val countdown: Countdown,
    private val context: Context,
    private val url: String,
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        val answer = value.orEmpty().trim('"')
        answerState.value = answer
        val counts = answer.split(':').map { it.toIntOrNull() ?: 0 }
        if (counts.any { it > 0 }) {
            resultState.value = true
            loadedState.value = true
        } else {
            reportError(loadedState, resultState, errorState, MutableStateRef(url), finishedState, countdown, context, "blank page ($answer)")
        }
    }
}
