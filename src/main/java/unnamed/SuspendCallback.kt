/*
 * Runs one of five behaviours, chosen by label, and casts the four untyped slots to the types that
 * branch reads. Branch 1 registers a wrapped collector and publishes the handle it builds. Branch
 * 2 advances animated properties for a frame time. Branch 3 stores a provider binding in a
 * session. Branch 4 applies a drag delta. Branch 5, which the secondary constructor builds, links
 * a death recipient to a binder and registers an interface callback. Branches 1 and 3 return their
 * own results; the rest return UnitResult.INSTANCE.
 */
package unnamed

import android.content.Intent
import android.os.IBinder
import android.os.IInterface
import com.belvetec.ang.dto.RealPingEvent
import com.belvetec.ang.dto.RealPingResult
import com.belvetec.ang.dto.TestServiceMessage
import com.belvetec.ang.dto.entities.SubscriptionCache
import com.belvetec.ang.enums.NotificationChannelType
import com.belvetec.ang.service.CoreTestService
import com.belvetec.ang.service.PingWorker
import com.belvetec.ang.service.SubscriptionUpdateService
import com.belvetec.ang.ui.compose.ToastType
import com.belvetec.ang.ui.simple.SimpleActivity
import com.zack.vpn.R
import kotlin.jvm.internal.Ref

/**
 * One callback type serves several call sites, and label picks the branch. The meaning of
 * receiver, reference, cache and scope depends on the label, so each branch casts them to its own
 * types.
 * The app's branches (test-service and subscription-service ping events, picking a free server)
 * are AppSuspendCallback; these are the library's.
 */
class SuspendCallback(
	@JvmField val receiver: Any?,
	@JvmField val reference: Any?,
	@JvmField val cache: Any?,
	@JvmField val scope: Any?,
	@JvmField val label: Byte
) : (Any?) -> Any? {

	/**
	 * Fixes label 5 and puts each argument in the slot that branch 5 casts it back from.
	 */
	constructor(recipientRef: Ref.ObjectRef<*>, binder: IBinder, registry: BinderRegistry, listener: IInterface) : this(
		binder, // receiver = binder
		recipientRef, // reference = recipientRef
		registry, // cache = registry
		listener, // scope = listener
		5
	)

	/**
	 * Branches 1 and 3 ignore result. Branch 2 needs a Long, branch 4 a DragEvent and branch 5 a
	 * PendingResult; any other type throws ClassCastException.
	 */
	override fun invoke(result: Any?): Any? {
		when (this.label.toInt()) {
			1 -> {
				val holder = this.receiver as ScopeHolder
				val sharedState = this.reference as SharedStateHolder
				val slot = this.cache as CollectorSlot
				val spec = this.scope as LaunchSpec

				// If the holder is inactive, nothing is registered, but CallbackResult(1) is still
				// returned.
				if (holder.isActive()) {
					val target = holder.target
					val primaryAction = holder.primaryAction
					val secondaryAction = holder.secondaryAction
					// The wrapper gets this ref while it is still empty, and it is filled only
					// after register returns.
					val handleRef = Ref.ObjectRef<Any?>()
					val wrapper = CallbackWrapper(
						target,
						primaryAction,
						handleRef,
						20
					)
					val registry = sharedState.registry

					registry.register(
						slot,
						spec,
						wrapper,
						secondaryAction
					)

					val handle = TransitionHandle(sharedState, registry)
					// The same handle is published to the shared state, the wrapper's ref and the
					// holder.
					sharedState.current.set(handle)
					handleRef.element = handle
					holder.handle = handle
				}
				return CallbackResult(1)
			}

			2 -> {
				val stateRef = this.receiver as MutableStateRef
				val transition = this.reference as androidx.compose.animation.core.c
				val scaleRef = this.cache as Ref.FloatRef
				val animation = this.scope as AnimationSpec
				val frameTime = result as Long
				val nested = stateRef.getValue() as StateValue?
				val playTime = if (nested != null) (nested.getValue() as Number).toLong() else frameTime
				val startTime = transition.c
				val anim = transition.a

				// Restarts when the start is the Long.MIN_VALUE sentinel or the cached scale no
				// longer matches. The start moves to this frame and every property is flagged to
				// re-base its offset.
				if (startTime == Long.MIN_VALUE
					|| scaleRef.element != androidx.compose.animation.core.e.f(
						animation.context()
					)
				) {
					transition.c = frameTime
					val animationVector = anim.content
					val n = anim.size
					for (i in 0 until n) {
						val animValue = animationVector[i] as AnimatedPropertyState
						animValue.needsReset = true
					}
					scaleRef.element = androidx.compose.animation.core.e.f(animation.context())
				}

				val scale = scaleRef.element
				// A zero scale snaps every property to its initial value instead of dividing by
				// zero.
				if (scale == 0.0f) {
					val animationVector = anim.content
					val n = anim.size
					for (i in 0 until n) {
						val animValue = animationVector[i] as AnimatedPropertyState
						val initialValue = animValue.animation.initialValue
						animValue.valueState.setValue(initialValue)
						animValue.needsReset = true
					}

				} else {
					// Example: play time 1500, start 1000 and scale 2 give 250.
					val currentPlayTime = ((playTime - transition.c) / scale).toLong()
					val animationVector = anim.content
					val n = anim.size
					var allFinished = true

					for (i in 0 until n) {
						val animValue = animationVector[i] as AnimatedPropertyState
						var isFinished = animValue.isFinished

						if (!isFinished) {
							animValue.transition.b.setValue(false)

							// A flagged property takes the current play time as its own start, so
							// its delta begins at 0.
							if (animValue.needsReset) {
								animValue.needsReset = false
								animValue.startOffset = currentPlayTime
							}

							val delta = currentPlayTime - animValue.startOffset
							val nextValue = animValue.animation.valueAt(delta)
							animValue.valueState.setValue(nextValue)
							isFinished = animValue.animation.isFinishedAt(delta)
							animValue.isFinished = isFinished
						}

						if (!isFinished) {
							allFinished = false
						}
					}

					// Set to true while any property is still unfinished.
					transition.d.setValue(!allFinished)
				}
			}

			3 -> {
				val session = this.receiver as SessionState
				val providerSlot = this.reference as ProviderSlot
				val source = this.cache as ScopeSource
				val spec = this.scope as CallbackSpec

				session.binding = ProviderBinding(providerSlot, source, spec)
				return SuspendResultSeven(
					session,
					7
				)
			}

			4 -> {
				val offset = this.receiver as Ref.FloatRef
				val scrolling = this.reference as androidx.compose.foundation.gestures.n
				val dragDelta = this.cache as DragDelta
				val startVelocity = this.scope as DragCallback
				val dragEvent = result as DragEvent
				// Example: event value 30 and accumulated offset 20 give a delta of 10.
				val delta =
					(dragEvent.valueState.getValue() as Number).toFloat() - offset.element

				if (!MathUtils.isNearZero(delta)) {
					// When the value returned for the delta differs from it, the drag is cancelled
					// and the offset is left unchanged.
					if (!MathUtils.isNearZero(delta - scrolling.c(dragDelta, delta))) {
						dragEvent.cancel()
						return UnitResult.INSTANCE
					}
					offset.element += delta
				}
				// The callback sees the accumulated offset; a true result cancels the drag.
				if (startVelocity.invoke(offset.element) as Boolean) {
					dragEvent.cancel()
				}
			}

			5 -> {
				@Suppress("UNCHECKED_CAST")
				val listener = this.reference as Ref.ObjectRef<Any?>

				val binder = this.receiver as IBinder
				val registry = this.cache as BinderRegistry
				val cont = this.scope as IInterface

				val pending = result as PendingResult
				val recipient = BinderDeathHandler(pending)
				// The recipient is stored in the caller's ref before linking, so the caller can
				// reach it later.
				listener.element = recipient
				binder.linkToDeath(recipient, 0)
				registry.register(cont, InterfaceCallback(pending))
			}

		}
		// Unknown labels also end here.
		return UnitResult.INSTANCE
	}
}
