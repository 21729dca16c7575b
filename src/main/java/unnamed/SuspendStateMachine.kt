/*
 * Bundles three captured values and a state byte into one no-argument function, and invoke uses
 * the byte to pick a branch, casts the three values to the types that branch needs, and runs it.
 * The branches are unrelated to each other. They cover releasing a counted key, rectangle
 * translation, factory calls, finishing queued requests, a recomposition pass under swapped state,
 * network callback removal, lazy item providers, layer entries, bounds tracking, segment paging,
 * listener removal, work progress, unique-work updates and clearing a search. The caller must pair
 * each byte with values of the matching types, or the casts throw ClassCastException.
 */
package unnamed

import android.app.Activity
import android.app.Service
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.work.ExistingWorkPolicy
import androidx.work.Logger
import androidx.work.WorkInfo
import com.belvetec.ang.ui.simple.SimpleActivity
import com.belvetec.ang.ui.simple.ZackAppsActivity
import com.zack.vpn.R
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * All four fields are read-only, so an instance always runs the same branch on the same objects
 * each time it is invoked.
 */
class SuspendStateMachine(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val state: Byte
) : () -> Any? {

    /**
     * Fixes the state at 5, the recomposition branch. The marker argument only selects this
     * overload and is never stored.
     */
    constructor(
        receiver: RecomposeDriver?,
        context: GroupContext?,
        node: ChildNode?,
        marker: DefaultMarker?
    ) : this(receiver, context, node, 5)

    /**
     * Branches run only for their side effects return UnitValue.INSTANCE. Branches with nothing to
     * give return null, and the rest return the object they build.
     */
    override fun invoke(): Any? {
        return when (state.toInt()) {
            0 -> {
                val receiver = first as Disposer
                val job = second as CountedState
                val key = third as Ref.IntRef
                // The disposer is released first, and the counter update below follows on every
                // call.
                receiver.dispose()
                val counter = job.counter
                val expectedKey = key.element
                // Decrement only while bits 27..30 still carry the expected key.
                var current: Int
                // compareAndSet is retried until no other writer got in between read and write. If
                // the key field differs, the same value is written back and the counter is left
                // unchanged. For example, with expectedKey 2 and current (2 shl 27) + 5, the
                // stored value becomes (2 shl 27) + 4; with a key field of 3 it stays at (3 shl
                // 27) + 5.
                do {
                    current = counter.get()
                } while (!counter.compareAndSet(
                        current,
                        if ((current ushr 27 and 0xF) == expectedKey) current - 1 else current
                    )
                )
                UnitValue.INSTANCE
            }

            1 -> {
                val receiver = first as androidx.compose.foundation.relocation.b
                val layoutCoordinates = second as TrackedNode
                val rect = third as BoundsSource
                val localRect = androidx.compose.foundation.relocation.b.R0(receiver, layoutCoordinates, rect)
                // A null rectangle from R0 makes the branch return null without touching the
                // receiver's v field.
                if (localRect != null) {
                    val scrollNode = receiver.v
                    // When C equals -1, the error is raised with this message before any
                    // translation happens.
                    if (PackedValues.isEqual(scrollNode.C, -1L)) {
                        InternalErrors.raise("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // The value returned by translate becomes the result of the branch.
                    localRect.translate(
                        scrollNode.V0(localRect, scrollNode.S0(), 0L) xor 0x8000000080000000UL.toLong()
                    )
                } else {
                    null
                }
            }

            2 -> {
                val receiver = first as FactoryHolder
                val scope = second as ListSource
                val delegateFactory = third as ArgsHolder
                val factory = receiver.factory
                val items = scope.items()
                // The list is read fresh from the scope on each call and passed with the config
                // id. The factory's return value is the result of the branch.
                factory.create(delegateFactory.config.id, items)
            }

            3 -> {
                val receiver = first as androidx.compose.foundation.gestures.g
                val forEach = second as androidx.compose.foundation.gestures.x
                val drag = third as ScrollSpec
                val done = UnitValue.INSTANCE
                val queue = receiver.A
                // Complete pending requests from the end while their bounds are already visible.
                while (true) {
                    val requests = queue.requests
                    var lastIndex = requests.size
                    if (lastIndex == 0) {
                        break
                    }
                    if (lastIndex == 0) {
                        CollectionErrors.noSuchElement("MutableVector is empty.")
                        return null
                    }
                    lastIndex--
                    val bounds = (requests.content[lastIndex] as BringRequest).currentBounds.invoke() as Bounds?
                    if (if (bounds == null) false else !androidx.compose.foundation.gestures.g.T0(receiver, bounds, 0L, 0L, 3)) {
                        break
                    }
                    // Removes the last element, which is the one just checked, and resumes its
                    // continuation with Unit.
                    val pending = queue.requests
                    (pending.removeAt(pending.size - 1) as BringRequest).continuation.complete(done)
                }
                // B is cleared only when z yields non-null bounds that pass the same T0 check. A
                // null value leaves B set.
                if (receiver.B) {
                    val change = receiver.z.invoke() as Bounds?
                    if (change != null && androidx.compose.foundation.gestures.g.T0(receiver, change, 0L, 0L, 3)) {
                        receiver.B = false
                    }
                }
                // Runs after the queue is trimmed and B is updated. The result of R0 is stored in
                // the e field of the second captured object.
                forEach.e = receiver.R0(drag, 0L)
                done
            }


            5 -> {
                val receiver = first as RecomposeDriver
                val layoutCoordinates = second as GroupContext
                val delegatableNode = third as ChildNode
                val scope = receiver.tracker
                // Each value saved in this branch is restored in a finally block. An exception
                // from runPass therefore still leaves the tracker and receiver as they were before
                // the call.
                val previousContext = scope.context
                // Run the pass with swapped-in state and restore everything afterwards.
                try {
                    scope.context = layoutCoordinates
                    val previousNode = receiver.currentNode
                    val previousIndexes = receiver.slotIndexes
                    val previousSet = receiver.pendingSet
                    // Slot indexes and the pending set are null for the whole pass. Their old
                    // values are put back in the middle finally block.
                    receiver.slotIndexes = null
                    receiver.pendingSet = null
                    try {
                        receiver.currentNode = delegatableNode
                        val previousActive = scope.active
                        try {
                            // The tracker is inactive only while runPass runs. Its previous active
                            // value returns even if runPass throws.
                            scope.active = false
                            receiver.runPass(null, null)
                        } finally {
                            scope.active = previousActive
                        }
                    } finally {
                        receiver.currentNode = previousNode
                        receiver.slotIndexes = previousIndexes
                        receiver.pendingSet = previousSet
                    }
                } finally {
                    // The context was swapped first, so it is restored last. The nested try blocks
                    // undo the changes in reverse order.
                    scope.context = previousContext
                }
                UnitValue.INSTANCE
            }

            6 -> {
                val receiver = first as Ref.BooleanRef
                val manager = second as ConnectivityManager
                val callback = third as ConstraintNetworkCallback
                // Nothing happens while the shared flag is false. unregisterNetworkCallback throws
                // IllegalArgumentException for a callback that is not registered.
                if (receiver.element) {
                    Logger.get().debug(
                        androidx.work.impl.constraints.b.a,
                        "NetworkRequestConstraintController unregister callback"
                    )
                    manager.unregisterNetworkCallback(callback)
                }
                UnitValue.INSTANCE
            }

            7 -> {
                val receiver = first as DerivedValue
                val key = second as androidx.compose.foundation.lazy.b
                val scope = third as ItemScope
                val provider = receiver.value as ItemProvider
                // Reaches the layout snapshot through two nested e fields. The cast fails if the
                // holder carries any other type.
                val layoutInfo = (key.e.e as ValueHolder).value as LayoutSnapshot
                val interval = KeyIndexMap(layoutInfo, provider)
                // The new provider combines the key, the provider taken from the derived value,
                // the scope and the index map, and it is the result of the branch.
                ItemProviderImpl(key, provider, scope, interval)
            }

            8 -> {
                val receiver = first as EntryConsumer
                val nestedViewport = second as Ref.ObjectRef<*>
                val drawScope = third as EntryKey
                val owner = nestedViewport.element as LayerOwner
                var entries = owner.entries
                // The lookup map is created on first use and stored on the owner, so later calls
                // share it.
                if (entries == null) {
                    entries = LookupMap()
                    owner.entries = entries
                }
                var entry = entries.get(drawScope)
                // There is at most one LayerEntry per key: a missing entry is created and stored,
                // and an existing one is reused.
                if (entry == null) {
                    entry = LayerEntry(owner)
                    entries.set(drawScope, entry)
                }
                val layerEntry = entry as LayerEntry
                // Every entry has stale set to false before the consumer sees it, whether it is
                // new or reused.
                layerEntry.stale = false
                receiver.accept(layerEntry, drawScope)
                UnitValue.INSTANCE
            }

            9 -> {
                val receiver = first as SemanticsUpdater
                val delegatableNode = second as TrackedNode
                val groupsAsTree = third as Ref.BooleanRef
                // Stays ZERO unless resolved bounds are present further down.
                var roundedBounds = Bounds.ZERO
                val scratch = TrackedNode.SCRATCH
                var onRemeasuredChanged = false
                // After fill, the shared scratch object is compared field by field with the values
                // the node stored on its previous run.
                receiver.fill(scratch)
                val sourceUnchanged = StdHelpers.areEqual(delegatableNode.lastSource, scratch.source)
                if (delegatableNode.lastFlag != scratch.flag) {
                    onRemeasuredChanged = true
                }
                val resolved = scratch.source.resolve(scratch.offset, scratch.extent, scratch.scale)
                scratch.resolved = resolved
                val boundsUnchanged = StdHelpers.areEqual(delegatableNode.lastBounds, resolved?.bounds())
                // The shared flag reports only whether the bounds changed, regardless of the
                // source or flag.
                groupsAsTree.element = !boundsUnchanged
                // The stored state is rewritten only if the source, the flag or the bounds differ;
                // otherwise the node keeps its old values.
                if (!sourceUnchanged || onRemeasuredChanged || !boundsUnchanged) {
                    delegatableNode.lastSource = scratch.source
                    delegatableNode.lastFlag = scratch.flag
                    // With no resolved bounds, the stored bounds fall back to ZERO.
                    delegatableNode.lastBounds = scratch.resolved?.bounds() ?: roundedBounds
                    val latestBounds = scratch.resolved?.bounds()
                    if (latestBounds != null) {
                        val box = UiHelpers.toEdgeBox(latestBounds)
                        roundedBounds = Bounds(
                            box.left.toFloat(),
                            box.top.toFloat(),
                            box.right.toFloat(),
                            box.bottom.toFloat()
                        )
                    }
                    delegatableNode.roundedBounds = roundedBounds
                    // Invalidation needs an earlier run, because initialized is set below. It also
                    // needs either a changed flag, or a flag that is now true together with a new
                    // source. A change in bounds alone does not invalidate.
                    if (delegatableNode.initialized &&
                        (onRemeasuredChanged || (delegatableNode.lastFlag && !sourceUnchanged))
                    ) {
                        delegatableNode.owner.invalidate()
                    }
                }
                // Set on every run, so the first call for a node never invalidates.
                delegatableNode.initialized = true
                UnitValue.INSTANCE
            }

            10 -> {
                val resetGuideDiffs = first as AnchorMark?
                val diffs = second as SegmentCursor
                val kept = third as SegmentSource
                // With an anchor, the cursor moves by the distance from its position to the
                // anchor's index. For position 3 and anchor index 7, it advances by 4. A null
                // anchor collects from the current position.
                if (resetGuideDiffs != null) {
                    diffs.advance(diffs.indexOf(resetGuideDiffs) - diffs.position)
                }
                val newDiffs = SharedUtils.collectSegments(diffs, null, diffs.position, null)
                val lastDiff = ListHelpers.lastOrNull(newDiffs) as Segment?
                val lastEnd = lastDiff?.end
                // With no collected segments, lastEnd is null, and the kept list is neither
                // limited by it nor adjusted below.
                var keptList = kept.segmentsAfter(lastEnd)
                // Let the first kept segment continue from where the collected ones end.
                if (lastEnd != null && !keptList.isEmpty()) {
                    val head = ListHelpers.first(keptList) as Segment
                    val rest = ListHelpers.dropFirst(keptList)
                    // The head is replaced by a new Segment built from the head's start, null and
                    // lastEnd. Every other kept segment is left unchanged.
                    keptList = ListHelpers.plus(StdHelpers.listOfOne(Segment(head.start, null, lastEnd)), rest)
                }
                val allDiffs = ListHelpers.plus(newDiffs, keptList)
                // The page holds the collected segments followed by the kept ones, and it takes
                // the hasMore value from the kept source.
                SegmentPage(allDiffs, kept.hasMore())
            }


            15 -> {
                val receiver = first as HostView
                val listener = second as AttachListener
                val dispatcher = third as RegisteredListener
                // Removes both the view listener and its dispatcher from the view's registry, so
                // the two registrations end together.
                receiver.removeOnAttachStateChangeListener(listener)
                UiHelpers.listenerRegistry(receiver).listeners.remove(dispatcher)
                UnitValue.INSTANCE
            }

            16 -> {
                val receiver = first as ProgressUpdater
                val workSpecId = second as UUID
                val progress = third as ProgressData

                val stringId = workSpecId.toString()
                val tag = ProgressUpdater.TAG
                Logger.get().debug(tag, "Updating progress for $workSpecId ($progress)")

                val database = receiver.workDatabase
                // b is called before the try block, p only at the end of a successful try, and l
                // in the finally block on every path.
                database.b()
                try {
                    // If no spec exists for the id, an IllegalStateException is thrown; the catch
                    // logs it and rethrows it.
                    val workSpec = database.x().findById(stringId)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")

                    // Progress is written only for RUNNING work. Any other state logs a warning
                    // and writes nothing, but p is still reached.
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        val record = ProgressRecord(stringId, progress)
                        val store = database.w()
                        androidx.room.util.a.b(store.database, false, true, DbTask(store, record, 18.toByte()))
                    } else {
                        Logger.get().warning(
                            tag,
                            "Ignoring setProgressAsync(...). WorkSpec ($stringId) is not in a RUNNING state."
                        )
                    }
                    database.p()
                } catch (e: Throwable) {
                    Logger.get().error(tag, "Error updating Worker progress", e)
                    throw e
                } finally {
                    database.l()
                }
                // Returns null on success. Failures leave the branch as the rethrown exception.
                null
            }

            17 -> {
                val receiver = first as androidx.work.impl.b
                val workName = second as String
                val objectInfo = third as WorkRequestData
                val done = UnitValue.INSTANCE
                val specStore = receiver.t.x()
                val continuations = specStore.idsAndStatesForName(workName)
                // Several ids under one name form a chain, which this update path refuses with an
                // exception.
                if (continuations.size > 1) {
                    throw UnsupportedOperationException(
                        "Can't apply UPDATE policy to the chains of work."
                    )
                }
                val workSpecIdAndState = ListHelpers.firstOrNull(continuations) as IdAndState?

                if (workSpecIdAndState == null) {
                    // No work exists under this name, so the request is enqueued as new unique
                    // work with the KEEP policy.
                    val requests = StdHelpers.listOfOne(objectInfo)
                    EnqueueHelper.enqueue(
                        ContinuationRequest(receiver, workName, ExistingWorkPolicy.KEEP, requests, null)
                    )
                } else {
                    val currentId = workSpecIdAndState.id
                    val parentWorkSpec = specStore.findById(currentId)
                    if (parentWorkSpec == null) {
                        WorkErrors.missingWorkSpec(
                            "WorkSpec with $currentId, that matches a name \"$workName\", wasn't found"
                        )
                        return null
                    }
                    if (!parentWorkSpec.isPeriodic()) {
                        throw UnsupportedOperationException(
                            "Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type."
                        )
                    }
                    // A cancelled spec is deleted and replaced by a fresh enqueue instead of being
                    // updated in place.
                    if (workSpecIdAndState.state == WorkInfo.State.CANCELLED) {
                        specStore.delete(currentId)
                        val requests = StdHelpers.listOfOne(objectInfo)
                        EnqueueHelper.enqueue(
                            ContinuationRequest(receiver, workName, ExistingWorkPolicy.KEEP, requests, null)
                        )
                    } else {
                        // The new spec starts from the request's spec but keeps the existing id,
                        // so the lookup below finds the old spec under newId.
                        val newWorkSpec = WorkSpecRecord.copyWithDefaults(
                            objectInfo.workSpec, workSpecIdAndState.id,
                            null, null, null, 0, 0L, 0, 0, 0L, 0, 33554430
                        )
                        val processor = receiver.w
                        val workDatabase = receiver.t
                        val configuration = receiver.s
                        val schedulers = receiver.v
                        val allTags = objectInfo.tags
                        val newId = newWorkSpec.id
                        val oldWorkSpec = workDatabase.x().findById(newId)

                        if (oldWorkSpec == null) {
                            WorkErrors.missingWorker("Worker with $newId doesn't exist")
                            return null
                        }
                        // When a() on the old state returns true, the update work is skipped and
                        // the branch simply returns Unit.
                        if (!oldWorkSpec.state.a()) {
                            // xor is true only when exactly one of the two specs is periodic. A
                            // switch between the two kinds is rejected, and matching kinds pass.
                            if (oldWorkSpec.isPeriodic() xor newWorkSpec.isPeriodic()) {
                                val currentType = if (oldWorkSpec.isPeriodic()) "Periodic" else "OneTime"
                                val requestedType = if (newWorkSpec.isPeriodic()) "Periodic" else "OneTime"
                                val message =
                                    ("Can't update $currentType Worker to $requestedType Worker. Update operation must preserve " +
                                            "worker's type.")
                                throw UnsupportedOperationException(message)
                            }

                            // Whether the worker is running is decided under the processor's lock.
                            // A running worker is neither cancelled nor rescheduled here.
                            var isRunning = true
                            synchronized(processor.lock) {
                                if (processor.getRunningWorker(newId) == null) {
                                    isRunning = false
                                }
                            }

                            if (!isRunning) {
                                // Idle work is cancelled in every scheduler before the update task
                                // runs, then scheduled again below.
                                for (scheduler in schedulers) {
                                    (scheduler as WorkScheduler).cancel(newId)
                                }
                            }
                            // The update task receives both specs, the schedulers, the tags and
                            // the running flag. Rescheduling only happens after o returns.
                            workDatabase.o(
                                SpecUpdateTask(
                                    workDatabase, newId, oldWorkSpec, newWorkSpec,
                                    schedulers, allTags, isRunning, receiver
                                )
                            )
                            // A worker that is not running gets scheduled again.
                            if (!isRunning) {
                                ScheduleHelper.schedule(configuration, workDatabase, schedulers)
                            }
                        }
                    }
                }
                done
            }

            else -> {
                val receiver = first as ZackAppsActivity
                val searchText = second as MutableStateRef<Any?>
                val searchActive = third as MutableStateRef<Any?>
                // Any state byte without its own branch ends up here. It clears the search text
                // and the view model's query, refilters the list with an empty query, and turns
                // search off.
                searchText.value = ""
                val model = receiver.obtainViewModel()
                model.searchQuery = ""
                model.filteredApps.update(model.filterApps(""))
                searchActive.value = false
                UnitValue.INSTANCE
            }
        }
    }
}
