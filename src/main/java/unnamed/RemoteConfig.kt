package unnamed

/**
 * The remote config: ads on, the lowest supported version and whether older builds are blocked,
 * maintenance, the on-connect prompt and its minimum interval, the notice and the decrypted core
 * config.
 */
class RemoteConfig(
    @JvmField val ads: Boolean,
    @JvmField val minVersion: String,
    @JvmField val blockOld: Boolean,
    @JvmField val maintenance: Boolean,
    @JvmField val showOnConnect: Boolean,
    @JvmField val minIntervalSeconds: Long,
    @JvmField val notice: String?,
    @JvmField val content: String?,
) {
    /** Ads on, under the name the connect switch uses. */
    @JvmField val enabled: Boolean = ads
}
