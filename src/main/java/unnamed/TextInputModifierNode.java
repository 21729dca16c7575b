/*
 * Modifier node that binds a text input session to its place in the layout. It registers itself
 * with the session on attach, releases it through the session on detach, and stores each new
 * placement in mutable state so readers of coordinatesState see updates.
 */
package unnamed;

public final class TextInputModifierNode extends ModifierNodeBase implements NodeMarker, PlacementListener, DelegatableElement {
    public androidx.compose.foundation.text.input.internal.a inputSession;
    public TextStateHolder textState;
    public androidx.compose.foundation.text.selection.f selectionHandler;
    public final MutableValueState coordinatesState;

    public TextInputModifierNode(androidx.compose.foundation.text.input.internal.a inputSession, TextStateHolder textState, androidx.compose.foundation.text.selection.f selectionHandler) {
        this.inputSession = inputSession;
        this.textState = textState;
        this.selectionHandler = selectionHandler;
        this.coordinatesState = StateFactory.mutableStateOf(null);
    }

    @Override
    public final void onAttach() {
        androidx.compose.foundation.text.input.internal.a session = this.inputSession;
        // A session accepts only one node at a time; attaching a second node before the first
        // detaches fails with an illegal-state error.
        if (session.a != null) {
            CheckUtils.illegalState("Expected textInputModifierNode to be null");
        }
        session.a = this;
    }

    @Override
    public final void onDetach() {
        this.inputSession.k(this);
    }

    @Override
    public final void onPlaced(NodeCoordinates coordinates) {
        // Writing through mutable state lets observers of the coordinates react to each placement.
        this.coordinatesState.setValue(coordinates);
    }
}
