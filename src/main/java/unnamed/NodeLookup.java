/*
 * Finds the per-node state for a key inside a SubcompositionState and reports whether it is still
 * usable. Kind 0 always reports valid; any other kind follows key to node to state and asks that
 * state's composition.
 */
package unnamed;

public final class NodeLookup {
    public final byte kind;
    public final SubcompositionState owner;
    public final Object key;

    public NodeLookup(SubcompositionState owner, Object key, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
    }

    private final void release() {
    }

    /**
     * Returns null when the key maps to no node or the node has no recorded state.
     */
    public SlotNodeState getLayoutInfo() {
        SubcompositionState state = this.owner;
        androidx.compose.ui.node.b node = (androidx.compose.ui.node.b) state.slotNodes.get(this.key);
        if (node != null) {
            return (SlotNodeState) state.nodeStates.get(node);
        }
        return null;
    }

    public final boolean isValid() {
        byte b = this.kind;
        boolean valid = true;
        switch (b) {
            case 0:
                break;
            default:
                // Stays valid when there is no state or no composition; only an existing
                // composition reporting inactive makes it invalid.
                SlotNodeState layoutInfo = getLayoutInfo();
                if (layoutInfo != null) {
                    SlotComposition composition = layoutInfo.composition;
                    if (composition != null) {
                        valid = composition.isActive();
                    }
                }
                break;
        }
        return valid;
    }
}
