package unnamed

import java.net.URLEncoder

/** Encodes a value for a URL query (form encoding, UTF-8). */
object QueryEncoder {
    @JvmStatic
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
