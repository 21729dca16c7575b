/*
 * Loads promo content over ZackPromo.client on the IO dispatcher. refreshPromoIndex fetches the
 * index and parses it with ZackPromo.parseIndex. It persists the raw text and a seconds timestamp
 * only when at least one image is listed; every other outcome yields ZackPromo.bundledIndex().
 * loadPromoPicture downloads one URL and decodes it, so a non-success status, a thrown error or
 * undecodable bytes all give null.
 */
package com.belvetec.ang.handler

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import unnamed.AppLogger
import unnamed.MmkvManager
import unnamed.AppContext
import unnamed.PromoIndex

/** Download one promo picture fully and decode it; any failure is logged
 * and reads as a miss. */
suspend fun loadPromoPicture(url: String): Bitmap? = withContext(Dispatchers.IO) {
    // runCatching also captures the exception from body!! on a missing body.
    val result = runCatching {
        val request = Request.Builder()
            .url(url)
            .header(
                "User-Agent",
                "Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
            )
            .build()
        ZackPromo.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                // A non-success status returns null without any log line; only thrown failures are
                // logged below.
                null
            } else {
                val bytes = response.body!!.bytes()
                // decodeByteArray returns null for bytes it cannot decode, which the caller sees
                // as a miss.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
        }
    }
    // The logged message is cut to 60 characters.
    result.exceptionOrNull()?.let { e ->
        AppLogger.log(Log.WARN, "ZackPromo", "picture failed: ${e.javaClass.simpleName}: ${e.message?.take(60)}", null)
    }
    result.getOrNull()
}

/** Fetch the promo index. A usable index (at least one image) is stored and
 * returned; on an HTTP error, an empty index or a failed request the bundled
 * index is returned instead. */
suspend fun refreshPromoIndex(): PromoIndex = withContext(Dispatchers.IO) {
    val request = Request.Builder()
        .url("https://promo-api.example/promo/index.json")
        .build()
    try {
        // use closes the response on every branch, including the bundled fallbacks.
        ZackPromo.client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                AppLogger.log(Log.WARN, "ZackPromo", "promo index: http ${response.code}", null)
                ZackPromo.bundledIndex()
            } else {
                val text = response.body?.string() ?: ""
                val index = ZackPromo.parseIndex(text)
                // An index with no images is treated as a failure, so the previously stored index
                // is not overwritten.
                if (index.images.isEmpty()) {
                    AppLogger.log(Log.WARN, "ZackPromo", "promo index: no images listed, keeping bundled", null)
                    ZackPromo.bundledIndex()
                } else {
                    // The raw text is stored, not the parsed object.
                    MmkvManager.mmkv().encode("zack_promo_index", text)
                    // Stored in seconds, unlike the millisecond timestamps used elsewhere.
                    MmkvManager.mmkv().encode("zack_promo_at", System.currentTimeMillis() / 1000L)
                    AppLogger.log(
                        Log.INFO,
                        "ZackPromo",
                        "promo: ${index.images.size} picture(s), ${index.intervalMs}ms each",
                        null
                    )
                    index
                }
            }
        }
    } catch (e: Exception) {
        AppLogger.log(Log.WARN, "ZackPromo", "promo index fetch failed (${e.javaClass.simpleName})", null)
        // Parse errors thrown by parseIndex land here as well as network errors.
        ZackPromo.bundledIndex()
    }
}
