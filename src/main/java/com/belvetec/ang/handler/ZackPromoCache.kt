package com.belvetec.ang.handler

import unnamed.PromoImage
import java.util.LinkedHashMap

/** Promo pictures in access order; once more than 8 are held the eldest
 * entry is dropped. */
class ZackPromoCache : LinkedHashMap<String, PromoImage>(8, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, PromoImage>?): Boolean {
        return size > 8
    }
}
