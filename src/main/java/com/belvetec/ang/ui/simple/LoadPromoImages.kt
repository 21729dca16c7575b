/*
 * Picks a promo image by page index, wrapping with modulo, and clears the image when the list is
 * empty.
 */
package com.belvetec.ang.ui.simple

import com.belvetec.ang.handler.PromoHandler
import unnamed.MutableStateRef
import unnamed.PageIndexState

/**
 * Shows the image for the current page and preloads the next one.
 */
internal suspend fun loadPromoImages(urls: List<String>, image: MutableStateRef<Any?>, state: PageIndexState) {
    if (urls.isEmpty()) {
        image.value = null
        return
    }
    // Modulo keeps the page inside the list, e.g. page 5 with 3 urls shows index 2.
    val currentIndex = state.currentPage % urls.size
    val img = PromoHandler.fetchImage(urls[currentIndex])
    image.value = img
    if (urls.size > 1) {
        val nextIndex = (state.currentPage + 1) % urls.size
        PromoHandler.preloadImage(urls[nextIndex])
    }
}
