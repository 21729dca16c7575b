/*
 * Implements a one-argument function for gesture handling whose branch is chosen by kind, with
 * threshold and state captured at construction. Kind 0 feeds a tap check: it sets a shared
 * BooleanRef once a waiting gesture's orientation matches the angle range for threshold, and the
 * flag then stays set. Kind 1 converts threshold plus 70 to pixels, adds a scaled fraction and
 * keeps the low 32 bits in a PackedOffset. Every other kind, including the 2 set by the second
 * constructor, advances a GestureState from a time in milliseconds.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation

import kotlin.jvm.internal.Ref

/**
 * Function whose behaviour is selected by [kind]:
 * kind 0: records whether a waiting gesture matches the angle in [threshold].
 * kind 1: computes a packed offset from a density scope.
 * other kinds: advances the time of a [GestureState].
 */
class GestureStateFunction : (Any?) -> Any? {
    val kind: Byte
    val threshold: Float
    val state: Any?

    constructor(threshold: Float, state: Any?, kind: Byte) {
        this.kind = kind
        this.threshold = threshold
        this.state = state
    }

    /**
     * Always uses kind 2, which falls into the else branch of invoke.
     */
    constructor(state: GestureState, threshold: Float) {
        this.kind = 2
        this.threshold = threshold
        this.state = state
    }

    override fun invoke(value: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                // state = tapCheckActive (Ref.BooleanRef)
                val tapCheckActive = state as Ref.BooleanRef
                val gestureScope = value as GestureScope
                val isWaiting = gestureScope.stateName() == "waiting"
                // Horizontal matches a threshold up to 30, other orientations match above 30 up to
                // 90, and a missing orientation never matches; e.g. 45 matches only a
                // non-horizontal gesture.
                val hasLarge = if (gestureScope.orientation() != null) {
                    val orient = gestureScope.orientation()
                    if (orient == Orientation.Horizontal) {
                        threshold <= 30f
                    } else {
                        threshold > 30f && threshold <= 90f
                    }
                } else {
                    false
                }
                // Once set, the flag never clears, so the function returns true only while nothing
                // has matched.
                val consumed = tapCheckActive.element || (isWaiting && hasLarge)
                tapCheckActive.element = consumed
                return !consumed
            }
            1 -> {
                val cornerRadiusFraction = state as StateValue
                val densityScope = value as DensityScope
                val cornerRadiusThreshold = 70f
                val width = densityScope.roundToPx(threshold + cornerRadiusThreshold)
                val fraction = (cornerRadiusFraction.value as Number).toFloat()
                // The state value is scaled by 0.35 before rounding, e.g. 20 contributes
                // roundToInt(7.0).
                val offset = MathUtils.roundToInt(fraction * 0.35f)
                val result = (offset + width).toLong() and 0xffffffffL
                return PackedOffset(result)
            }
            else -> {
                // threshold = time divisor, state = GestureState
                val gestureState = state as GestureState
                val currentMillis = value as Long

                if (!gestureState.isStopped()) {
                    // Long.MIN_VALUE marks an unset start time, so the first call records its own
                    // time as the start, sets the running flag and gets progress 0.
                    if (gestureState.startTime.getLongValue() == Long.MIN_VALUE) {
                        gestureState.startTime.setLongValue(currentMillis)
                        (gestureState.runningFlag.state as MutableValue).setValue(true)
                    }
                    val diff = currentMillis - gestureState.startTime.getLongValue()
                    // A zero threshold uses the raw millisecond difference; otherwise the
                    // difference is divided and rounded, e.g. 1000 over 16 gives 62.5, which
                    // Math.round makes 63.
                    val progress = if (threshold == 0f) {
                        diff
                    } else {
                        val dividend = diff.toDouble()
                        val divisor = threshold
                        val quotient = dividend / divisor
                        // Since diff is a finite Long, only a NaN threshold gets here; after
                        // Checks.fail the function returns null without touching the state.
                        if (quotient.isNaN()) {
                            Checks.fail("Cannot round NaN value.")
                            return null
                        }
                        Math.round(quotient)
                    }

                    // elapsedTime follows progress only while no target is set, but update runs in
                    // both cases and is told whether the threshold was zero.
                    if (gestureState.target == null) {
                        gestureState.elapsedTime.setLongValue(progress)
                    }
                    gestureState.update(progress, threshold == 0f)
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
