package com.belvetec.ang.ui.simple

import com.belvetec.ang.handler.PromoHandler
import unnamed.AppContext
import unnamed.MutableStateRef

/**
 * Refetches the promo when nothing is cached or the cache is older than six hours.
 */
internal suspend fun loadPromo(promo: MutableStateRef<Any?>) {
    val lastAt = AppContext.prefs().decodeLong("zack_promo_at", 0L)
    // For example, an age of 21601 seconds triggers a fetch and 21600 does not.
    val ageSec = (System.currentTimeMillis() / 1000L) - lastAt
    val needFetch = lastAt == 0L || ageSec > 21600L
    if (needFetch) {
        val fetched = PromoHandler.fetchPromo()
        // A fresh cache leaves promo untouched.
        promo.value = fetched
    }
}
