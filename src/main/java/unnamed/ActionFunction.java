/*
 * Turns a one-argument function call into a call on the target, always passing the stored key.
 * Opcode 0 casts the argument to ActionArgument and calls primaryAction. Any other opcode calls
 * secondaryAction. Both paths return the unit instance.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ActionFunction implements Function1 {
    public final byte opcode;
    public final ActionTarget target;
    public final ActionKey key;

    public ActionFunction(ActionTarget target, ActionKey key, byte opcode) {
        this.opcode = opcode;
        this.target = target;
        this.key = key;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.opcode) {
            case 0:
                ActionArgument primaryArgument = (ActionArgument) value;
                this.target.primaryAction(this.key, primaryArgument);
                return UnitValue.INSTANCE;
            default:
                ActionArgument secondaryArgument = (ActionArgument) value;
                this.target.secondaryAction(this.key, secondaryArgument);
                return UnitValue.INSTANCE;
        }
    }
}
