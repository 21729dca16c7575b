/*
 * Defines the closed set of events that ServiceMessageReceiver builds from service broadcasts.
 * State changes carry no data and are single objects; request and test events carry the id they
 * belong to.
 */
package unnamed

import com.belvetec.ang.dto.RealPingResult

/** What the core and test services report to the main screen, one event per broadcast. */
sealed class ServiceEvent

object RunningStateEvent : ServiceEvent()

object StoppedStateEvent : ServiceEvent()

object StartSucceededEvent : ServiceEvent()

object StopCompletedEvent : ServiceEvent()

/**
 * The message is null when the broadcast had no content.
 */
class StartFailedEvent(@JvmField val message: String?) : ServiceEvent()

class RequestResultEvent(@JvmField val requestId: String, @JvmField val result: String) : ServiceEvent()

class RequestFailedEvent(@JvmField val requestId: String) : ServiceEvent()

class PingResultEvent(@JvmField val testId: String, @JvmField val result: RealPingResult) : ServiceEvent()

class TestProgressEvent(@JvmField val testId: String, @JvmField val progress: String) : ServiceEvent()

class TestFinishedEvent(@JvmField val testId: String) : ServiceEvent()

class TestCancelledEvent(@JvmField val testId: String) : ServiceEvent()
