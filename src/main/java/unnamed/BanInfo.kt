package unnamed

/** A ban reply: the message to show and, when given, whom to contact. */
data class BanInfo(val message: String, val contact: String?)
