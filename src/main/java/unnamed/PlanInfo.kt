package unnamed

/** The account's quota: bytes used and total, expiry (epoch seconds, 0 = none), fetch time (ms). */
data class PlanInfo(val used: Long, val total: Long, private val expireAt: Long, val fetchedAt: Long) {
    val expire: Long get() = expireAt
}
