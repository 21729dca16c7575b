/*
 * Draws the promo carousel as one rounded surface holding the current page's picture. The picture
 * addresses come from the PromoIndex in the promo state. One effect, keyed on the address list,
 * runs autoPagePromos with the list size and the remembered pager. A second effect, keyed on the
 * list and the current page, runs loadPromoImages to fill a remembered image slot, and the surface
 * reads that slot.
 */
package com.belvetec.ang.ui.simple

import android.graphics.Bitmap
import unnamed.BitmapImage
import unnamed.ModifierCompanion
import unnamed.MutableStateRef
import unnamed.PageIndexState
import unnamed.PromoIndex
import unnamed.SurfaceBox
import unnamed.UiComposer

/**
 * The promo carousel: the promo's pictures (fetched from its index's addresses), one page at a
 * time, turning after the promo's interval. Nothing shows without pictures.
 */
fun PromoCarousel(promo: MutableStateRef<Any?>, composer: UiComposer) {
    composer.startRestartGroup(-406372391)
    // A null state, a state that is not a PromoIndex, or an index without images all give an empty
    // list, so only the restart group is emitted.
    val urls = (promo.value as? PromoIndex)?.images.orEmpty()
    if (urls.isNotEmpty()) {
        composer.startReplaceableGroup(-406370733)
        val pager = composer.remember { PageIndexState() }
        val image = composer.remember { MutableStateRef<Any?>(null) }
        composer.launchedEffect(urls, effect { autoPagePromos(urls.size, pager, promo) })
        // The key holds both the list and the current page, so turning a page restarts the image
        // load.
        composer.launchedEffect(listOf(urls, pager.currentPage), effect { loadPromoImages(urls, image, pager) })
        // Until a load writes a bitmap, the surface is drawn empty. The label counts pages from 1
        // and wraps by the list size: page 5 with 3 pictures reads Promo 3/3.
        val bitmap = image.value as Bitmap?
        SurfaceBox.render(ModifierCompanion.INSTANCE, SimpleActivity.promoCornerRadius, 0L, 0L, 0.0f, 0.0f, { c: Any?, _: Any? ->
            if (bitmap != null) BitmapImage.render(bitmap, "Promo ${pager.currentPage % urls.size + 1}/${urls.size}", c as UiComposer)
        }, composer, 0, 124)
        composer.endReplaceableGroup(false)
    }
    composer.endRestartGroup()
}
