package unnamed

import com.belvetec.ang.core.CoreManager

/** The running session's clock: it starts when it first sees the core running. */
object SessionClock {
    @Volatile
    private var startedAt = 0L

    /** Milliseconds the session has run at [now]; null (and the clock reset) while none runs. */
    @JvmStatic
    fun elapsed(now: Long): Long? {
        if (!CoreManager.controller.isRunning) {
            startedAt = 0L
            return null
        }
        if (startedAt == 0L) startedAt = now
        return now - startedAt
    }
}
