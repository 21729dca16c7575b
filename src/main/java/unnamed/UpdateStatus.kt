package unnamed

/** The result of an update check that found something. */
sealed class UpdateStatus {
    data class Available(val version: String) : UpdateStatus()
}
