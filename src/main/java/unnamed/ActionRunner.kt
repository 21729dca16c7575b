/*
 * Runs one of many small actions on target, chosen by the kind byte given at construction. The
 * kind also fixes which type target is cast to, and the cast is unchecked, so a kind paired with
 * the wrong target throws ClassCastException. Branches that only have side effects return Unit,
 * kinds 22 and 28 return true, and the others return a computed value or null. Any kind without
 * its own branch, including 8 and 21, falls to the else branch.
 */
package unnamed

import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.view.inputmethod.BaseInputConnection
import com.belvetec.ang.dto.ConfigResult
import com.belvetec.ang.ui.simple.SimpleActivity
import java.io.Closeable
import java.io.File
import java.net.URI
import java.util.ArrayList
import java.util.Collections
import kotlin.Pair
import kotlin.jvm.internal.Ref
import libv2ray.Libv2ray

class ActionRunner(@JvmField val target: Any?, @JvmField val kind: Byte) : () -> Any? {

	/**
	 * The value of the when expression is the result of the call.
	 */
	override fun run(): Any? = when (kind) {
		0.toByte() -> {
			val composer = (target as StoreEntry).holder
			val adapter = composer.store

			val store = adapter as ValuesStore
			// A released store is skipped without any check, and a store already entered fails
			// through Preconditions.fail before install is called again.
			if (!store.released) {
				if (store.entered) {
					Preconditions.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
				}
				store.install()
				// The entered flag is set only after install returns, so if install throws, the
				// store can still be entered later.
				store.entered = true
			}

			Unit
		}
		1.toByte() -> {
			(target as ScopeOwner).scope.invalidate()

			Unit
		}
		// Kind 2 drains both pending lists, dispatching each attached node with the state at the
		// same index. The touched nodes are gathered in a set and flushed only after both lists
		// are done, so each node is flushed once even if it is reached many times.
		2.toByte() -> {
			val impl = target as PlacementDispatcher;
			impl.scheduled = false;

			val identityArraySet = HashSet<PlaceableNode>()

			val data = impl.pendingLayoutNodes;
			if (data != null) {
				val items = data.content
				val count = data.size

				for (index in 0 until count) {
					val layoutNode = items[index] as androidx.compose.ui.node.b
					// The state vectors are created on first use and read by the node's index, so
					// each state vector must stay parallel to its node list.
					var states = impl.layoutNodeStates
					if (states == null) {
						states = NodeVector()
						impl.layoutNodeStates = states
					}
					val state = states.valueAt(index) as PlacementState
					val node = layoutNode.M.f
					// Detached nodes are not dispatched, but they are still cleared with the rest
					// below.
					if (node.attached) {
						PlacementDispatcher.dispatch(node, state, identityArraySet);
					}
				}

				// Each list and its state vector are cleared together, so their indices line up
				// again on the next run.
				data.clear()
				impl.layoutNodeStates?.clear()
			}

			val pending = impl.pendingNodes
			if (pending != null) {
				val items = pending.content
				val count = pending.size

				for (index in 0 until count) {
					val node: AttachableNode = items[index] as PlaceableNode
					var states = impl.nodeStates
					if (states == null) {
						states = NodeVector()
						impl.nodeStates = states
					}
					val state = states.valueAt(index) as PlacementState
					if (node.attached) {
						PlacementDispatcher.dispatch(node, state, identityArraySet);
					}
				}

				pending.clear()
				impl.nodeStates?.clear()
			}

			for (node in identityArraySet) {
				node.flush()
			}

			Unit
		}
		3.toByte() -> (target as androidx.compose.ui.input.nestedscroll.a).d
		4.toByte() -> (target as androidx.compose.ui.input.nestedscroll.b).R0()
        5.toByte() -> ItemSourceView(target as ItemSource)
		// The value moves from 24 toward 16 as the fraction grows: fraction 0 gives 24, 0.5 gives
		// 20 and 1 gives 16.
		6.toByte() -> Dimension(MathUtils.lerp(24F, 8F + 8F, (target as ProgressSource).fraction()))
		7.toByte() -> StateRecord.copyOf(target as StateRecord)
		9.toByte() -> {
			CloseUtils.release(target as Releasable)

			Unit
		}
		10.toByte() -> {
			// The element may be null, which is why it is cast to a nullable Closeable.
			CloseUtils.closeQuietly((target as Ref.ObjectRef<*>).element as Closeable?)

			Unit
		}
		11.toByte() -> {
			val session = (target as SessionHolder).session;
			session.stop();

			Unit
		}
		12.toByte() -> {
			val listenerNode = target as PositionCallbackNode;
			// The pending reference is cleared before dispatch, and the finally block closes the
			// trace section even if dispatch throws.
			listenerNode.pending = null;
			Trace.beginSection("OnPositionedDispatch");
			try {
				listenerNode.dispatch();
			} finally {
				Trace.endSection();
			}

			Unit
		}
		// Kind 13 builds a list of roots. Directory roots come from the unnamed resource, and jar
		// roots come from each manifest. File roots come first in the returned list.
		13.toByte() -> {
			val impl = target as ClassLoaderFileSystem;
			val classLoader = impl.classLoader
			val systemFileSystem = impl.systemFileSystem

			val roots = Collections.list(classLoader.getResources(""))
			val fileRoots = ArrayList<Pair<Any, Any>>()
			for (url in roots) {
				// Only file URLs give a directory root here, and any other protocol is dropped.
				val pair = if (url.protocol != "file") {
					null
				} else {
					Pair(systemFileSystem, PathParsing.parse(File(url.toURI()).toString()))
				}
				if (pair != null) {
					fileRoots.add(pair)
				}
			}

			val manifests = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))
			val jarRoots = ArrayList<Pair<Any, Any>>()
			for (url in manifests) {
				val location = url.toString()
				// For "jar:file:/a/b.jar!/META-INF/MANIFEST.MF", the search for "!" starts at
				// index 6, and substring(4, separator) yields "file:/a/b.jar", which becomes the
				// archive path. With no "!", the URL is skipped.
				val pair = if (location.startsWith("jar:file:")) {
					val separator = TextSearch.findDelimiter(location, 6, "!")
					if (separator != -1) {
						val archive = ZipArchives.open(
							PathParsing.parse(File(URI.create(location.substring(4, separator))).toString()),
							systemFileSystem,
							EntryPredicate(25)
						)
						Pair(archive, ClassLoaderFileSystem.root)
					} else null
				} else null
				if (pair != null) {
					jarRoots.add(pair)
				}
			}

			fileRoots + jarRoots
		}
		14.toByte() -> {
			val handle = target as LazyHandle;
			val factory = handle.factory
			val value = handle.value
			var result: Any? = null
			// The factory is only called with a non-null value; a null value goes to
			// Failures.illegalState.
			if (value != null) {
				result = factory.create(handle, value)
			} else {
				Failures.illegalState("Value should be initialized")
			}
			result
		}
		15.toByte() -> {
			val saver = (target as BundleSaverHolder).saver;
			var result: Any? = null

			// The bundle is returned only when the saver wrote into it, so a null saver or an
			// empty bundle yields null.
			if (saver != null) {
				kotlin.collections.a.Z();
				val bundle = Bundles.of(*arrayOf<Pair<String, Any?>>());

				saver.writeTo(bundle);
				if (!bundle.isEmpty) {
					result = bundle
				}
			}
			result
		}
		16.toByte() -> {
			val host = target as RegistryHost
			host.registry().register(ObserverAdapter(host, 0))

			Unit
		}
		17.toByte() -> {
			val impl = target as StyledNode;
			// The raw style is stored as it is, and the resolved form is built from its four
			// parts, or is null when no style is provided.
			val style = NodeLocals.read(impl, StyleLocals.key) as StyleValues?
			impl.style = style

			var resolved: androidx.compose.foundation.b? = null
			if (style != null) {
				resolved = androidx.compose.foundation.b(style.first, style.second, style.third, style.fourth)
			}
			impl.resolvedStyle = resolved

			Unit
		}
		18.toByte() -> target
		19.toByte() -> {
			val impl = target as SizeAwareNode;
			val sizeState = impl.sizeState
			// The size is passed on only when its packed value differs from that one constant and
			// is not empty; otherwise the branch yields null.
			if ((sizeState.value as PackedSize).packed != 9205357640488583168L && !PackedSize.isEmpty((sizeState.value as PackedSize).packed)) {
				impl.sizeHandler.forSize((sizeState.value as PackedSize).packed)
			} else null
		}
		20.toByte() -> (target as androidx.compose.material3.n).c
		22.toByte() -> {
			(target as PendingAction).execute()

			true
		}
		// Kind 23 repeats its pass while changes are pending, so changes added during a pass are
		// delivered on a later pass. The notifying flag keeps a pass from starting while another
		// is running.
		23.toByte() -> {
			val notifier = (target as ChangeNotifier);
			do {
				synchronized(notifier.lock) {
					if (!notifier.notifying) {
						notifier.notifying = true;
						try {
							val pending = notifier.pending
							val items = pending.content
							val count = pending.size
							for (index in 0 until count) {
								val scope = items[index] as ObservedScope
								val changed = scope.changedValues
								val callback = scope.onChanged
								val elements = changed.elements
								val metadata = changed.metadata
								// With fewer than two metadata words there are no groups to scan.
								val lastIndex = metadata.size - 2
								if (lastIndex >= 0) {
									var group = 0
									while (true) {
										var word = metadata[group]
										// each metadata byte below 0x80 marks an occupied slot
										if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
											// Groups before lastIndex scan 8 slots; group ==
											// lastIndex scans 7 and then stops. For example, with
											// lastIndex 2, groups 0 and 1 scan 8 slots each and
											// group 2 scans 7. Group 1, slot 3 maps to element 11.
											val slots = 8 - ((group - lastIndex).inv() ushr 31)
											for (slot in 0 until slots) {
												if ((word and 0xffL) < 128L) {
													callback.accept(elements[(group shl 3) + slot])
												}
												word = word shr 8
											}
											if (slots != 8) {
												break
											}
										}
										if (group == lastIndex) {
											break
										}
										group++
									}
								}
								// The set is cleared after delivery so that no value is passed to
								// the callback twice.
								changed.clear()
							}
						} catch (e: Throwable) {
							// The flag is reset before the exception is rethrown, so later calls
							// are not blocked.
							notifier.notifying = false;
							throw e
						}

						notifier.notifying = false;
					}
				}
			} while (notifier.hasPendingChanges())

			Unit
		}

		24.toByte() -> {
			val state = (target as SubcompositionHost).state()
			val root = state.root
			val childCount = ((root.o() as VectorHolder).vector as ObjectVector).size

			// When the root's child count no longer matches the known count, every occupied slot
			// is marked for forced recomposition, and then the root gets one of two requests,
			// depending on its state.
			if (state.knownChildCount != childCount) {
				val slots = state.slots
				val values = slots.values
				val metadata = slots.metadata
				val lastIndex = metadata.size - 2
				if (lastIndex >= 0) {
					var group = 0
					while (true) {
						var word = metadata[group]
						// each metadata byte below 0x80 marks an occupied slot
						if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
							// This uses the same slot count rule as kind 23: 8 slots per group,
							// and 7 in the last group.
							val count = 8 - ((group - lastIndex).inv() ushr 31)
							for (slot in 0 until count) {
								if ((word and 0xffL) < 128L) {
									(values[(group shl 3) + slot] as SlotInfo).forceRecompose = true
								}
								word = word shr 8
							}
							if (count != 8) {
								break
							}
						}
						if (group == lastIndex) {
							break
						}
						group++
					}
				}
				if (root.o != null) {
					if (!root.N.e) {
						androidx.compose.ui.node.b.U(root, false, 7);
					}
				} else if (!root.q()) {
					androidx.compose.ui.node.b.W(root, false, 7);
				}
			}

			Unit
		}
		25.toByte() -> {
			RemoteActions.perform(target as RemoteAction);

			Unit;
		}
		26.toByte() -> {
			val node: AttachableNode = target as ContextMenuNode
			// The menu result is built only for an attached node; otherwise the empty default is
			// returned.
			if (node.attached) androidx.compose.foundation.text.contextmenu.modifier.b.a(node)
			else ContextMenuDefaults.empty
		}
		27.toByte() -> BaseInputConnection((target as androidx.compose.ui.text.input.b).a_2, false)
        28.toByte() -> {
            val node = (target as RefreshableNode)
            // The cache is dropped before drawing, layout and semantics are invalidated, so each
            // of them is rebuilt from fresh data.
            node.cache = null;
            DrawInvalidation.invalidate(node);
            LayoutInvalidation.invalidate(node);
            SemanticsInvalidation.invalidate(node);

            true;
		}
		else -> {
			(target as RefreshTrigger).signal.setValue(Unit)

			Unit
		}
	}
}
