package unnamed

import com.belvetec.ang.dto.GroupMapItem

/**
 * The main screen's state: the connection (running, selected server, failed starts), the group
 * tabs and the selected group, and the progress of a running request or test.
 */
data class SettingsState(
    @JvmField val selectedServer: String? = null,
    @JvmField val groups: List<GroupMapItem> = emptyList(),
    @JvmField val subscriptionId: String = "",
    @JvmField val running: Boolean = false,
    @JvmField val busy: Boolean = false,
    @JvmField val status: Any? = null,
    @JvmField val failureCount: Int = 0,
    @JvmField val forced: Boolean = false,
) {
    /** The copy the group tab setup makes: [selected] is the selected group's id. */
    fun copy(groups: List<GroupMapItem>, selected: String, forced: Boolean) =
        copy(groups = groups, subscriptionId = selected, forced = forced)
}

/** The answer to a request sent to the service. */
data class RequestOutcome(val result: String)

/** The progress text of the running test. */
data class TestProgress(val progress: String)

/** A real-ping run as the real-ping code names it: its [guid] is the run's id. */
interface ServerTestEvent {
    val guid: String
}

/** The id a message carries, as the real-ping code names it. */
interface ValueRef {
    val value: String
}

/** One real-ping run; its id goes to the test service as the request id. */
data class PingTest(@JvmField val id: String) : ServerTestEvent, ValueRef {
    override val guid: String get() = id
    override val value: String get() = id
}

/** The request and the test the view model waits for. */
class ScopeRef {
    @JvmField var requestId: String? = null
    @JvmField var activeTest: PingTest? = null

    /** The test in flight, under the name the real-ping code uses. */
    var value: PingTest?
        get() = activeTest
        set(test) {
            activeTest = test
        }
}
