/*
 * A two-argument function whose behavior is chosen by the fixed opcode it was built with. Each
 * case updates the SubcomposeStateHolder it was built with and returns UnitValue.INSTANCE. Case 0
 * binds the holder to a SubcompositionState cached on the first argument, creating it on first
 * use, and re-applies the holder's slot policy. Case 1 stores a composition context, and any other
 * opcode installs a StatefulMeasurePolicy on the first argument. The other cases read the state
 * through getState(), and case 0 is the code here that assigns target.state.
 */
package unnamed;

public final class LambdaNode implements TwoArgFunction {

    public final byte opcode;

    public final SubcomposeStateHolder target;

    public LambdaNode(final SubcomposeStateHolder target, final byte opcode)
    {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object first, final Object second)
    {
        byte opcode = this.opcode;
        UnitValue unitValue = UnitValue.INSTANCE;
        SubcomposeStateHolder target = this.target;
        // 0: attach the state to the node, 1: set the composition context, otherwise: set the measure policy
        switch (opcode)
        {
            case 0:
            {
                SlotReusePolicy slotPolicy = target.slotPolicy;
                androidx.compose.ui.node.b node = (androidx.compose.ui.node.b) first;
                SubcomposeStateHolder holder = (SubcomposeStateHolder) second;
                SubcompositionState state = node.O;
                // Reuses the state already stored on the node, so repeated calls share one
                // instance. A new state starts with the holder's slot policy.
                if (state == null) {
                    state = new SubcompositionState(node, slotPolicy);
                    node.O = state;
                }
                target.state = state;
                target.getState().validate();
                SubcompositionState current = target.getState();
                // Policies are compared by reference, so an equal but distinct policy object still
                // stores the new policy, re-evaluates slots and calls into the root.
                if (current.slotPolicy != slotPolicy) {
                    current.slotPolicy = slotPolicy;
                    current.reuseSlots(false);
                    androidx.compose.ui.node.b.W(current.root, false, 7);
                }
                return unitValue;
            }
            case 1:
            {
                androidx.compose.ui.node.b node = (androidx.compose.ui.node.b) first;
                CompositionParent parent = (CompositionParent) second;
                target.getState().compositionContext = parent;
                return unitValue;
            }
            default:
            {
                androidx.compose.ui.node.b node = (androidx.compose.ui.node.b) first;
                TwoArgFunction block = (TwoArgFunction) second;
                SubcompositionState state = target.getState();
                // The state's message is passed into the new policy together with the block taken
                // from the second argument.
                String message = state.message;
                node.d0(new StatefulMeasurePolicy(state, block, message));
                return unitValue;
            }
        }
    }
}
