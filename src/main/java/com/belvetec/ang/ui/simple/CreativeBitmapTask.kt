package com.belvetec.ang.ui.simple

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import okhttp3.Request
import unnamed.AppContext
import unnamed.ReportLog
import unnamed.RefererFormat

internal class CreativeBitmapTask(private val url: String) {
    suspend operator fun invoke(): Bitmap? {
        return try {
            // Falls back to the fixed zone URL when the stored value is missing or blank.
            val referrer = RefererFormat(
                AppContext.kv().decodeString("sample_ad_banner_script")?.takeUnless { it.isBlank() }
                    ?: "https://banner-host.example/22/AD_ZONE_ID"
            )
            val request = Request.Builder()
                .url(url)
                .header(
                    "User-Agent",
                    "Mozilla/5.0 (Linux; Android 13; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/119.0.6045.163 Mobile Safari/537.36"
                )
                .header("Referer", referrer)
                .build()
            // use closes the response on every path, including the early null return for a
            // non-success status.
            lazyDelegate.value.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                val bytes = response.body!!.bytes()
                // decodeByteArray returns null for bytes it cannot decode. Callers therefore get
                // null both for failed requests and for undecodable images.
                BitmapFactory.decodeByteArray(
                    bytes,
                    0,
                    bytes.size
                )
            }
        } catch (error: Throwable) {
            // The message is cut to 60 characters to keep the log line short.
            ReportLog.log("creative failed: ${error.javaClass.simpleName}: ${error.message?.take(60) ?: "null"}")
            null
        }
    }
}
