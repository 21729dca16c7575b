package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belvetec.ang.dto.RealPingResult

/**
 * Receives the services' broadcasts on the activity action and hands each one, as a
 * [ServiceEvent], to the controller's channel. Keys: 11 running, 12 not running, 31 start
 * succeeded, 32 start failed (content: the message), 41 stop completed, 61 request result,
 * 62 request failed, 71 test cancelled, 72 ping result (content: [RealPingResult]),
 * 73 test progress, 74 test finished. Unknown keys are dropped.
 */
class ServiceMessageReceiver(private val controller: TestServiceController) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        val content = intent.getSerializableExtra("content")
        val requestId = intent.getStringExtra("requestId") ?: ""
        val event = when (intent.getIntExtra("key", 0)) {
            11 -> RunningStateEvent
            12 -> StoppedStateEvent
            31 -> StartSucceededEvent
            32 -> StartFailedEvent(content as String?)
            41 -> StopCompletedEvent
            61 -> RequestResultEvent(requestId, content?.toString() ?: "")
            62 -> RequestFailedEvent(requestId)
            71 -> TestCancelledEvent(requestId)
            72 -> PingResultEvent(requestId, content as RealPingResult)
            73 -> TestProgressEvent(requestId, content?.toString() ?: "")
            74 -> TestFinishedEvent(requestId)
            else -> return
        }
        controller.channel.trySend(event)
    }
}
