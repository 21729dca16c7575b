package unnamed

/** A read of the free key file: its text and the keys parsed from it. */
class KeyResult(val text: String?, val servers: List<FreeServerKey>) {
    fun isUsable() = servers.isNotEmpty()

    fun isSuccess() = isUsable()
}
