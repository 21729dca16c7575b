package unnamed

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.IInterface
import android.util.Log
import androidx.core.app.NotificationCompat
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
import kotlinx.coroutines.CompletableDeferred

/**
 * The app's branches of the merged callback: the test service's ping events (label 0), picking a
 * free server from the list (label 6) and the subscription update service's ping events (any other
 * label). The meaning of receiver, reference, cache and scope depends on the label, so each branch
 * casts them to its own types.
 */
class AppSuspendCallback(
	@JvmField val receiver: Any?,
	@JvmField val reference: Any?,
	@JvmField val cache: Any?,
	@JvmField val scope: Any?,
	@JvmField val label: Byte
) : (Any?) -> Any? {
	/**
	 * Label 7 matches no numbered branch, so this constructor always leads to the subscription
	 * ping handler in the else branch.
	 */
	constructor(service: SubscriptionUpdateService, subscription: SubscriptionCache, worker: Ref.ObjectRef<*>, subscriptionScope: CompletableDeferred<Unit>) : this(
		service, // receiver = service
		worker, // reference = worker
		subscription, // cache = subscription
		subscriptionScope, // scope = subscriptionScope
		7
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
							} as NotificationCompat.Builder
							builder.setContentText(text)
							manager.notify(12, builder.build())
							AppLogger.sendToActivity(service, 73, event.content, requestId)
						}

						is RealPingEvent.Result -> {
							AppContext.saveTestDelay(event.delay, event.guid)
							val data = RealPingResult(event.delay, event.guid)

							try {
								val intent =
									Intent("com.example.vpn.action.activity").setPackage(
										service.packageName
									)
								intent.putExtra("key", 72)
								intent.putExtra("content", data)
								intent.putExtra("requestId", requestId)
								service.sendBroadcast(intent)
							} catch (e: Exception) {
								AppLogger.logger.log(
									Log.ERROR,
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
								service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
								service.stopSelf()
							}
						}

						else -> {
							throw NoWhenBranchMatchedException()
							return null
						}
					}
				}
			}

			6 -> {
				val activity = this.receiver as SimpleActivity
				val uiState = this.reference as MutableStateRef<*>
				val servers = this.cache as MutableStateRef<Any?>
				val entries = this.scope as MutableStateRef<Any?>
				val index = result as Int

				// The running state is read before the selection changes. This decides whether the
				// activity is restarted afterwards.
				val wasRunning = (uiState.getValue() as SettingsState).running
				val stored = AppContext.storage().decodeString("zack_free_entries") ?: ""
				val parsed = EntrySource(stored, 3).mapNotNull(EntryPredicate(16))
				val server = (
					parsed.filter(EntryPredicate(17))
				).firstOrNull { (it as FreeServerEntry).index == index } as FreeServerEntry?

				if (server == null) {
					val refreshedStored = AppContext.storage().decodeString("zack_free_entries") ?: ""
					val refreshedParsed = EntrySource(refreshedStored, 3).mapNotNull(EntryPredicate(16))
					val refreshed = (
						refreshedParsed.filter(EntryPredicate(17)).toList()
					)
					servers.setValue(refreshed)
					ToastHelper.showResource(activity, R.string.zack_server_gone)
				} else {
					AppContext.selectServer(server.guid)
					// The index is stored only after the server guid is selected.
					AppContext.storage().encode("zack_free_selected_index", index.toLong())
					activity.mainViewModel.refresh()

					val sortedStored = AppContext.storage().decodeString("zack_free_entries") ?: ""
					val sortedParsed = EntrySource(sortedStored, 3).mapNotNull(EntryPredicate(16))
					val sorted = (
						sortedParsed.filter(EntryPredicate(17)).toList()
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
					if (wasRunning) {
						ActivityRestarter.restart(activity)
					}
				}
			}

			else -> {
				val service = this.receiver as SubscriptionUpdateService
				val cache = this.cache as SubscriptionCache
				val worker: Ref.ObjectRef<*> = (this.reference as Ref.ObjectRef<*>)
				val subscriptionScope: CompletableDeferred<Unit> = this.scope as CompletableDeferred<Unit>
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
						Log.INFO,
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
					subscriptionScope.complete(Unit)
				} else {
					throw NoWhenBranchMatchedException()
					return null
				}
			}
		}
		return Unit
	}
}
