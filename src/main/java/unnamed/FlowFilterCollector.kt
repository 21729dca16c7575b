/*
 * Emits each incoming value in one of two ways, chosen by kind: kind 0 writes a boolean into a
 * state, and any other kind runs a query and passes its result downstream.
 */
package unnamed

class FlowFilterCollector(
	@JvmField val first : Any?,
	@JvmField val second : Any?,
	@JvmField val third : Any?,
	@JvmField val kind : Byte
) : ValueCollector {

	override suspend fun emit(value: Any?) {
		when (kind) {
			0.toByte() -> {
				val enabled = value as Boolean
				val inputs = second as PredicateInputs
				// A false value sets the state to false without reading the predicate; a true
				// value applies the predicate to the current and pending inputs.
				@Suppress("UNCHECKED_CAST")
				(first as WritableState).setValue(
					if (enabled) ((third as ReadableState).value as (Any?, Any?) -> Any?)(inputs.current(), inputs.pending.value) as Boolean
					else false
				)
			}
			else -> (first as ValueCollector).emit(androidx.room.util.a.c(second as androidx.room.c, true, third as QueryBlock))
		}
	}
}
