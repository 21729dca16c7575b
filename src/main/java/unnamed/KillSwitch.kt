package unnamed

import okhttp3.OkHttpClient

/** The remote kill switch: level 0 (off) to 2, with the title and message to show. */
data class KillState(val title: String, val level: Int, val message: String)

object KillSwitch {
    val client = OkHttpClient()

    /** The last stored state. */
    fun current() = KillState(
        AppContext.storage().decodeString("zack_kill_title") ?: "",
        AppContext.storage().decodeLong("zack_kill_level", 0L).toInt(),
        AppContext.storage().decodeString("zack_kill_message") ?: "",
    )
}
