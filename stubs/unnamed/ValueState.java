// Renderer stand-in for androidx.compose.runtime.State: a value read while composing. MutableStateRef
// implements it.
package unnamed;

public interface ValueState<T> {
    T getValue();
}
