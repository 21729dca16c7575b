package unnamed

import android.graphics.Bitmap

/** The promo pictures' URLs and how long each one shows. */
data class PromoIndex(val images: List<String>, val intervalMs: Long)

/** A downloaded promo picture. */
class PromoImage(val bitmap: Bitmap)
