package unnamed;

/**
 * Tracks active interactions: start events are added, and end or cancel events remove an entry by
 * its key.
 */
public final class CollectionUpdater implements FlowCollector {
    public final byte mode;
    public final ChangeSet collection;

    public CollectionUpdater(ChangeSet collection, byte mode) {
        this.mode = mode;
        this.collection = collection;
    }

    @Override
    public final Object apply(Object o, Continuation continuation) {
        Object obj = o;
        switch (this.mode) {
            // Mode 0 handles hover, focus and press only. Drag events match no branch and are
            // ignored.
            case 0:
                ChangeEvent changeEvent = (ChangeEvent) obj;
                if (changeEvent instanceof HoverEntered) {
                    this.collection.add(changeEvent);
                } else if (changeEvent instanceof HoverExited) {
                    this.collection.remove(((HoverExited) changeEvent).key);
                } else if (changeEvent instanceof FocusGained) {
                    this.collection.add(changeEvent);
                } else if (changeEvent instanceof FocusLost) {
                    this.collection.remove(((FocusLost) changeEvent).key);
                } else if (changeEvent instanceof PressStarted) {
                    this.collection.add(changeEvent);
                } else if (changeEvent instanceof PressReleased) {
                    this.collection.remove(((PressReleased) changeEvent).key);
                } else if (changeEvent instanceof PressCancelled) {
                    this.collection.remove(((PressCancelled) changeEvent).key);
                }
                // Events that match no branch change nothing, and unit is returned either way.
                return UnitValue.INSTANCE;
            // Any other mode also handles drag start, stop and cancel, in addition to the mode 0
            // events.
            default:
                ChangeEvent changeEvent2 = (ChangeEvent) obj;
                if (changeEvent2 instanceof HoverEntered) {
                    this.collection.add(changeEvent2);
                } else if (changeEvent2 instanceof HoverExited) {
                    this.collection.remove(((HoverExited) changeEvent2).key);
                } else if (changeEvent2 instanceof FocusGained) {
                    this.collection.add(changeEvent2);
                } else if (changeEvent2 instanceof FocusLost) {
                    this.collection.remove(((FocusLost) changeEvent2).key);
                } else if (changeEvent2 instanceof PressStarted) {
                    this.collection.add(changeEvent2);
                } else if (changeEvent2 instanceof PressReleased) {
                    this.collection.remove(((PressReleased) changeEvent2).key);
                } else if (changeEvent2 instanceof PressCancelled) {
                    this.collection.remove(((PressCancelled) changeEvent2).key);
                } else if (changeEvent2 instanceof DragStarted) {
                    this.collection.add(changeEvent2);
                } else if (changeEvent2 instanceof DragStopped) {
                    this.collection.remove(((DragStopped) changeEvent2).key);
                } else if (changeEvent2 instanceof DragCancelled) {
                    this.collection.remove(((DragCancelled) changeEvent2).key);
                }
                return UnitValue.INSTANCE;
        }
    }
}
