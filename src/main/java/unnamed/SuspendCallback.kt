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
 */
class SuspendCallback(
	@JvmField val receiver: Any?,
	@JvmField val reference: Any?,
	@JvmField val cache: Any?,
	@JvmField val scope: Any?,
	@JvmField val label: Byte
) : ContinuationCallback {
	/**
	 * Label 7 matches no numbered branch, so this constructor always leads to the subscription
	 * ping handler in the else branch.
	 */
	constructor(service: SubscriptionUpdateService, subscription: SubscriptionCache, worker: Ref.ObjectRef<*>, subscriptionScope: ServiceScope) : this(
		service, // receiver = service
		worker, // reference = worker
		subscription, // cache = subscription
		subscriptionScope, // scope = subscriptionScope
		7
	)

	/**
	 * Label 5 selects the branch that links a death recipient to the binder.
	 */
	constructor(recipientRef: Ref.ObjectRef<*>, binder: IBinder, registry: BinderRegistry, listener: IInterface) : this(
		binder, // receiver = binder
		recipientRef, // reference = recipientRef
		registry, // cache = registry
		listener, // scope = listener
		5
	)

	override fun invoke(result: Any?): Any? {
		when (this.label.toInt()) {
			0 -> {
				val service = this.receiver as CoreTestService
				val workerRef = this.reference as Ref.ObjectRef<*>
				val message = this.cache as TestServiceMessage
				val requestId = this.scope as String
				val event = result as RealPingEvent
				val workers = service.workers

				// Events for a worker no longer in the map are ignored. If the ref was never set,
				// this throws instead of treating it as absent.
				if (workers.containsKey((workerRef.element ?: throw UninitializedPropertyAccessException("worker")) as PingWorker)) {
					when (event) {
						is RealPingEvent.Progress -> {
							val title = service.getString(R.string.app_name)
							val text = service.getString(R.string.connection_running_task_left, event.content)
							val manager = NotificationHelper.getManager(service)
							// builders are cached per notification id
							val builder = NotificationHelper.builders.getOrPut(12) {
								NotificationHelper.createBuilder(
									NotificationChannelType.CORE_TEST,
									service,
									title,
									text,
									null
								)
							} as NotificationBuilder
							builder.contentText = NotificationBuilder.limitLength(text)
							manager.notify(12, builder.build())
							AppLogger.sendToActivity(service, 73, event.content, requestId)
						}

						is RealPingEvent.Result -> {
							AppContext.saveTestDelay(event.delay, event.guid)
							val data = RealPingResult(event.delay, event.guid)

							try {
								val intent =
									Intent("com.example.vpn.action.activity").setPackage(
										"com.example.vpn"
									)
								intent.putExtra("key", 72)
								intent.putExtra("content", data)
								intent.putExtra("requestId", requestId)
								service.sendBroadcast(intent)
							} catch (e: Exception) {
								AppLogger.logger.log(
									6,
									"com.example.vpn",
									"Failed to send message with action: " + "com.example.vpn.action.activity",
									e
								)
							}

						}

						is RealPingEvent.Finish -> {
							// Auto-remove and auto-sort run only for a test tied to a
							// subscription. Removal runs first, so sorting sees the pruned list.
							if (message.subscriptionId.isNotEmpty()) {
								if (AppContext.settingsStorage().decodeBool("pref_auto_remove_invalid_after_test", false)
									== true
								) {
									ServerListActions.removeInvalid(message.subscriptionId)
								}
								if (AppContext.settingsStorage().decodeBool("pref_auto_sort_after_test", false)
									== true
								) {
									ServerListActions.sortByTestResults(message.subscriptionId)
								}
							}
							AppLogger.sendToActivity(service, 74, event.content, requestId)

							// The service stops only when this was the last worker. Other tests
							// still running keep it in the foreground.
							workers.remove((workerRef.element ?: throw UninitializedPropertyAccessException("worker")) as PingWorker)
							if (workers.isEmpty()) {
								service.stopForeground(1)
								service.stopSelf()
							}
						}

						else -> {
							Failures.unexpectedBranch()
							return null
						}
					}
				}
			}

			1 -> {
				val holder = this.receiver as ScopeHolder
				val sharedState = this.reference as SharedStateHolder
				val slot = this.cache as CollectorSlot
				val spec = this.scope as LaunchSpec

				if (holder.isActive()) {
					val target = holder.target
					val primaryAction = holder.primaryAction
					val secondaryAction = holder.secondaryAction
					// The wrapper gets the ref before the handle exists. The ref is filled after
					// registration, so the wrapper can reach the handle later.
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
					sharedState.current.set(handle)
					handleRef.element = handle
					holder.handle = handle
				}
				// This result is returned whether or not the holder was active.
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

				// Long.MIN_VALUE marks a transition that has not started. A changed duration scale
				// also rebases the start time and flags every value to pick a new start offset.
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
				// A scale of 0 snaps every value to its initial value. This also avoids dividing
				// by zero below.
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
					// Elapsed time is divided by the scale. For example, playTime 1_000_000, start
					// 400_000 and scale 2.0 give 300_000.
					val currentPlayTime = ((playTime - transition.c) / scale).toLong()
					val animationVector = anim.content
					val n = anim.size
					var allFinished = true

					for (i in 0 until n) {
						val animValue = animationVector[i] as AnimatedPropertyState
						var isFinished = animValue.isFinished

						if (!isFinished) {
							animValue.transition.b.setValue(false)

							// A reset value starts counting from now, so its delta begins at 0.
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

					// This stays true while any value is still running.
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
				val delta =
					(dragEvent.valueState.getValue() as Number).toFloat() - offset.element

				// A near-zero change is skipped. If scrolling consumed less than the delta, the
				// drag is cancelled and offset keeps only what was applied before.
				if (!MathUtils.isNearZero(delta)) {
					if (!MathUtils.isNearZero(delta - scrolling.c(dragDelta, delta))) {
						dragEvent.cancel()
						return UnitResult.INSTANCE
					}
					offset.element += delta
				}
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
				// The recipient is stored in the ref before linking, so it can be reached through
				// the ref once linked.
				listener.element = recipient
				binder.linkToDeath(recipient, 0)
				registry.register(cont, InterfaceCallback(pending))
			}

			6 -> {
				val activity = this.receiver as SimpleActivity
				val uiState = this.reference as MutableStateRef
				val servers = this.cache as MutableStateRef
				val entries = this.scope as MutableStateRef
				val index = result as Int

				// The running state is read before the selection changes. This decides whether the
				// activity is restarted afterwards.
				val block = (uiState.getValue() as UnitValue).isRunning
				val stored = AppContext.storage().decodeString("zack_free_entries") ?: ""
				val parsed = kotlin.sequences.a.X(EntrySource(stored, 3), EntryPredicate(16))
				val server = kotlin.sequences.a.Y(
					FilteredSequence(parsed, true, EntryPredicate(17))
				).firstOrNull { (it as FreeServerEntry).index == index } as FreeServerEntry?

				if (server == null) {
					val refreshedStored = AppContext.storage().decodeString("zack_free_entries") ?: ""
					val refreshedParsed = kotlin.sequences.a.X(EntrySource(refreshedStored, 3), EntryPredicate(16))
					val refreshed = kotlin.sequences.a.Y(
						FilteredSequence(refreshedParsed, true, EntryPredicate(17))
					)
					servers.setValue(refreshed)
					ToastHelper.show(activity, R.string.zack_server_gone)
				} else {
					AppContext.setSelectedServer(server.guid)
					// The index is stored only after the server guid is selected.
					AppContext.storage().encode("zack_free_selected_index", index.toLong())
					activity.mainViewModel.refresh()

					val sortedStored = AppContext.storage().decodeString("zack_free_entries") ?: ""
					val sortedParsed = kotlin.sequences.a.X(EntrySource(sortedStored, 3), EntryPredicate(16))
					val sorted = kotlin.sequences.a.Y(
						FilteredSequence(sortedParsed, true, EntryPredicate(17))
					)
					servers.setValue(sorted)
					entries.setValue(false)

					ToastHelper.show(
						activity,
						activity.getString(
							R.string.zack_server_switched,
							index
						), ToastType.NORMAL
					)
					if (block) {
						ActivityRestarter.restart(activity)
					}
				}
			}

			else -> {
				val service = this.receiver as SubscriptionUpdateService
				val cache = this.cache as SubscriptionCache
				val worker: Ref.ObjectRef<*> = (this.reference as Ref.ObjectRef<*>)
				val block: ServiceScope = this.scope as ServiceScope
				val event: RealPingEvent = result as RealPingEvent

				val label = cache.subscription.name

				if (event is RealPingEvent.Progress) {
					SubscriptionUpdateService.updateNotification(
						service,
						R.string.title_real_ping_all_server,
						service.getString(
							R.string.subscription_update_progress,
							event.content,
							label
						)
					)
					AppLogger.logger.log(
						4,
						"com.example.vpn",
						"SubscriptionUpdateService: " + event.content + " in " + label,
						null
					)
				} else if (event is RealPingEvent.Result) {
					AppContext.saveTestDelay(event.delay, event.guid)
				} else if (event is RealPingEvent.Finish) {
					// Unlike the test-service branch, this does not check that the worker is still
					// in the map before removing it. It then resumes the waiting scope.
					service.workers.remove((worker.element ?: throw UninitializedPropertyAccessException("worker")) as PingWorker)
					block.a0(UnitResult.INSTANCE)
				} else {
					Failures.unexpectedBranch()
					return null
				}
			}
		}
		return UnitResult.INSTANCE
	}
}
