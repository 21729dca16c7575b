// Renderer stand-in for androidx.compose.runtime.SnapshotStateKt.mutableStateOf.
package unnamed;

public final class StateFactory {
    private StateFactory() {
    }

    public static <T> MutableStateRef<T> mutableStateOf(final T value) {
        return new MutableStateRef<>(value);
    }
}
