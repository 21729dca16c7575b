package unnamed

import android.graphics.Bitmap

/** The promo pictures' URLs and how long each one shows. */
data class PromoIndex(val images: List<String>, val intervalMs: Long) {
    /** intervalMs under the name the carousel uses. */
    val intervalMillis: Long
        get() = intervalMs
}

/** The promo index under the name the carousel uses. */
typealias PromoState = PromoIndex

/** A downloaded promo picture. */
class PromoImage(val bitmap: Bitmap)
