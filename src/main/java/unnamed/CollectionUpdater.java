/*
 * Collects interaction events from a flow and keeps a snapshot list of the interactions still in
 * progress. Each start event (hover enter, focus, press) is added to the list. Each matching end
 * event removes the start event it carries, so the list holds only unfinished interactions. Mode 0
 * tracks hover, focus and press. Any other mode also tracks drag start, stop and cancel. Events of
 * any other type leave the list unchanged.
 */
package unnamed;

import androidx.compose.foundation.interaction.DragInteraction;
import androidx.compose.foundation.interaction.FocusInteraction;
import androidx.compose.foundation.interaction.HoverInteraction;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectionUpdater implements FlowCollector {
    /**
     * Selects the event set: 0 leaves drag interactions out, and any other value includes them.
     */
    public final byte mode;
    public final SnapshotStateList collection;

    public CollectionUpdater(SnapshotStateList collection, byte mode) {
        this.mode = mode;
        this.collection = collection;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        Object obj = o;
        switch (this.mode) {
            case 0:
                Interaction changeEvent = (Interaction) obj;
                if (changeEvent instanceof HoverInteraction.Enter) {
                    this.collection.add(changeEvent);
                } else if (changeEvent instanceof HoverInteraction.Exit) {
                    // Removal uses the Enter object that the Exit carries, so the list must hold
                    // that same Enter; if it was never added, remove changes nothing.
                    this.collection.remove(((HoverInteraction.Exit) changeEvent).getEnter());
                } else if (changeEvent instanceof FocusInteraction.Focus) {
                    this.collection.add(changeEvent);
                } else if (changeEvent instanceof FocusInteraction.Unfocus) {
                    this.collection.remove(((FocusInteraction.Unfocus) changeEvent).getFocus());
                } else if (changeEvent instanceof PressInteraction.Press) {
                    this.collection.add(changeEvent);
                } else if (changeEvent instanceof PressInteraction.Release) {
                    this.collection.remove(((PressInteraction.Release) changeEvent).getPress());
                } else if (changeEvent instanceof PressInteraction.Cancel) {
                    // A cancelled press is removed just as a released one is, so it no longer
                    // counts as active.
                    this.collection.remove(((PressInteraction.Cancel) changeEvent).getPress());
                }
                return Unit.INSTANCE;
            default:
                Interaction changeEvent2 = (Interaction) obj;
                if (changeEvent2 instanceof HoverInteraction.Enter) {
                    this.collection.add(changeEvent2);
                } else if (changeEvent2 instanceof HoverInteraction.Exit) {
                    this.collection.remove(((HoverInteraction.Exit) changeEvent2).getEnter());
                } else if (changeEvent2 instanceof FocusInteraction.Focus) {
                    this.collection.add(changeEvent2);
                } else if (changeEvent2 instanceof FocusInteraction.Unfocus) {
                    this.collection.remove(((FocusInteraction.Unfocus) changeEvent2).getFocus());
                } else if (changeEvent2 instanceof PressInteraction.Press) {
                    this.collection.add(changeEvent2);
                } else if (changeEvent2 instanceof PressInteraction.Release) {
                    this.collection.remove(((PressInteraction.Release) changeEvent2).getPress());
                } else if (changeEvent2 instanceof PressInteraction.Cancel) {
                    this.collection.remove(((PressInteraction.Cancel) changeEvent2).getPress());
                } else if (changeEvent2 instanceof DragInteraction.Start) {
                    this.collection.add(changeEvent2);
                } else if (changeEvent2 instanceof DragInteraction.Stop) {
                    this.collection.remove(((DragInteraction.Stop) changeEvent2).getStart());
                } else if (changeEvent2 instanceof DragInteraction.Cancel) {
                    this.collection.remove(((DragInteraction.Cancel) changeEvent2).getStart());
                }
                return Unit.INSTANCE;
        }
    }
}
