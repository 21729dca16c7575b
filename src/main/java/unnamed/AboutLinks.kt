package unnamed

/** The four links of the about section. */
data class AboutLinks(val first: String, val second: String, val third: String, val fourth: String)
