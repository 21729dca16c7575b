package com.belvetec.ang.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer

/**
 * Animate visibility change for the app theme reveal.
 *
 * Captures the current UI surface via the [graphicsLayer] into [bitmapState],
 * shows it fully, flips [visibleState] underneath it, waits two frames and then
 * fades the captured bitmap out before clearing [bitmapState].
 */
internal suspend fun animateAppThemeVisibility(
    targetVisible: Boolean,
    animatable: Animatable<Float, AnimationVector1D>,
    visibleState: MutableState<Boolean>,
    graphicsLayer: GraphicsLayer,
    bitmapState: MutableState<ImageBitmap?>
) {
    // Returning early skips the capture and the fade when the visibility already matches.
    if (targetVisible == visibleState.value) return

    // A capture that throws is handled like a missing snapshot, so the visibility still flips
    // instantly.
    val snapshotBitmap = runCatching {
        graphicsLayer.toImageBitmap()
    }.getOrNull()

    if (snapshotBitmap == null) {
        // No snapshot available — just flip the visibility without a visual reveal.
        visibleState.value = targetVisible
        return
    }

    bitmapState.value = snapshotBitmap
    // The snapshot is made fully opaque before the flip below, so it covers the switch.
    animatable.snapTo(1f)
    visibleState.value = targetVisible

    // Let the new content compose and draw before fading the snapshot out.
    withFrameNanos { }
    withFrameNanos { }
    animatable.animateTo(0f, animationSpec = tween(durationMillis = 300))

    // Cleared only after the fade reaches zero.
    bitmapState.value = null
}
