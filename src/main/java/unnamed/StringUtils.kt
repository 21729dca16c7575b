package unnamed

/** The app's own name for Kotlin's string checks. */
object StringUtils {
    @JvmStatic
    fun isBlank(value: CharSequence): Boolean = value.isBlank()
}
