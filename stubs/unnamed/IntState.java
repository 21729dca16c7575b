// Renderer stand-in for androidx.compose.runtime.MutableIntState (mutableIntStateOf): an int whose
// change makes every UiComposer that read it while composing compose again.
package unnamed;

public class IntState {
    private final MutableStateRef<Integer> state;

    public IntState(final int value) {
        super();
        this.state = new MutableStateRef<>(value);
    }

    public final int getIntValue() {
        return state.getValue();
    }

    public final void setIntValue(final int value) {
        state.setValue(value);
    }
}
