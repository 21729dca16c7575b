/*
 * Implements a one-argument function whose result is chosen by the kind byte set at construction,
 * so a single class can serve many small callbacks. Most kinds ignore the argument and return
 * UnitValue.INSTANCE. Other kinds cast the argument to one specific type, so a value of any other
 * type makes the cast throw. Kinds 23 and 24 update or tear down the observation state kept by an
 * ObservedNode's holder. Any kind without a branch, such as 0, 3 or 10, treats the value as a
 * String and reports whether it is non-empty.
 */
package unnamed

import android.net.Network

import com.belvetec.ang.core.VpnServiceHolder
import com.belvetec.ang.dto.entities.ServersCache

import java.util.Arrays

import kotlin.jvm.internal.Ref

/**
 * Function whose behaviour is selected by [kind].
 */
class ActionDispatcher : (Any?) -> Any? {
    val kind: Byte

    /**
     * Fixes kind at 19, whose branch returns UnitValue.INSTANCE.
     */
    constructor(index: Int, owner: CallbackOwner) {
        kind = 19
    }

    constructor(kind: Byte) {
        this.kind = kind
    }

    /**
     * Fixes kind at 14, whose branch returns true for any input.
     */
    constructor(ref: Ref.ObjectRef<*>) {
        kind = 14
    }

    override fun invoke(value: Any?): Any? = when (kind.toInt()) {
        1 -> UnitValue.INSTANCE
        // Safe cast: yields null instead of throwing when the value is not a TaskDispatcher.
        2 -> value as? TaskDispatcher
        4 -> {
            NodeHelper.process(value as NodeTarget)
            UnitValue.INSTANCE
        }
        5 -> UnitValue.INSTANCE
        6 -> CoroutineUtils.transform(value)
        7 -> true
        // Halves a Float, e.g. 3.0f gives 1.5f.
        8 -> (value as Float) * 0.5f
        9 -> UnitValue.INSTANCE
        11 -> UnitValue.INSTANCE
        12 -> UnitValue.INSTANCE
        // notifies every registered observer
        13 -> {
            // The lock is held for the whole loop and the size is read once, so each observer runs
            // while the lock is held.
            synchronized(ObserverRegistry.lock) {
                val observers = ObserverRegistry.observers
                val size = observers.size
                for (index in 0 until size) {
                    (observers[index] as (Any?) -> Any?).invoke(value)
                }
            }
            UnitValue.INSTANCE
        }
        14 -> true
        15 -> UnitValue.INSTANCE
        16 -> null
        17 -> UnitValue.INSTANCE
        18 -> {
            // The first two list elements are narrowed to Int, so 2.9 becomes 2.
            val list = value as List<*>
            androidx.compose.foundation.lazy.b(
                (list[0] as Number).toInt(),
                (list[1] as Number).toInt()
            )
        }
        19 -> UnitValue.INSTANCE
        20 -> UnitValue.INSTANCE
        21 -> UnitValue.INSTANCE
        22 -> UnitValue.INSTANCE
        23 -> {
            val node = value as ObservedNode
            if (node.isAttached()) {
                val holder = node.holder
                if (!holder.disposed) {
                    val callback = node.config.callback()
                    // A non-null target only resets the holder; with neither target nor callback,
                    // the cached value, key and listener are cleared before the reset; with a
                    // callback, the cache is cleared, the node is observed again and the callback
                    // becomes the listener.
                    if (node.config.target() != null) {
                        holder.reset()
                    } else if (callback == null) {
                        holder.lastValue = null
                        holder.lastKey = null
                        holder.listener = null
                        holder.reset()
                    } else {
                        holder.lastValue = null
                        holder.lastKey = null
                        holder.observe(node, 9223372034707292159L, 0L)
                        holder.listener = callback
                    }
                }
            }
            UnitValue.INSTANCE
        }
        24 -> {
            val node = value as ObservedNode
            if (node.isAttached()) {
                val key = node.key
                if (key != null) {
                    val holder = node.holder
                    var entry: ObserverEntry? = null
                    val registry = holder.registry
                    if (registry != null) {
                        // Tracker removal, release and dispose run only if the registry returned
                        // an entry for the key.
                        entry = registry.remove(key) as ObserverEntry?
                    }
                    if (entry != null) {
                        holder.tracker?.remove(key)
                        holder.release(entry)
                        entry.dispose()
                    }
                }
            }
            UnitValue.INSTANCE
        }
        25 -> UnitValue.INSTANCE
        26 -> kotlinx.coroutines.sync.a()
        27 -> {
            val empty = emptyList<Any?>()
            StateFlows.create(ListsState(empty, empty))
        }
        28 -> (value as ServersCache).profile().displayName()
        else -> (value as String).length > 0
    }
}
