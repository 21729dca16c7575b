package com.belvetec.ang.handler

import android.graphics.Bitmap
import okhttp3.OkHttpClient
import unnamed.AppContext
import unnamed.ConfigParser
import unnamed.PromoImage
import unnamed.PromoIndex

/** The promo carousel: its index (`{"images": [...], "intervalMs": n}`) and pictures. */
object PromoHandler {
    private val cache = ZackPromoCache()

    suspend fun fetchPromo(): PromoIndex = refreshPromoIndex()

    /** A picture from the cache, else downloaded and kept. */
    suspend fun fetchImage(url: String): Bitmap? {
        synchronized(cache) { cache[url] }?.let { return it.bitmap }
        val bitmap = loadPromoPicture(url) ?: return null
        synchronized(cache) { cache[url] = PromoImage(bitmap) }
        return bitmap
    }

    /** Fetches a picture into the cache ahead of its page. */
    suspend fun preloadImage(url: String) {
        fetchImage(url)
    }
}

/** The promo index's client and parsing, under the name the promo fetches use. */
object ZackPromo {
    val client = OkHttpClient()

    fun parseIndex(text: String): PromoIndex {
        val obj = ConfigParser.gson.fromJson(text, com.google.gson.JsonObject::class.java)
        val images = obj?.getAsJsonArray("images")?.mapNotNull { it.asString.takeIf(String::isNotBlank) } ?: emptyList()
        return PromoIndex(images, obj?.get("intervalMs")?.asLong ?: 5000L)
    }

    /** The last stored index, or none. */
    fun bundledIndex(): PromoIndex {
        val stored = AppContext.storage().decodeString("zack_promo_index")
        return if (stored.isNullOrBlank()) PromoIndex(emptyList(), 5000L) else parseIndex(stored)
    }
}
