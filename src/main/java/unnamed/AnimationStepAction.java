/*
 * Acts as a one-argument callback with two behaviours, picked by kind: the outline-and-brush
 * constructor sets 0 and the state-and-callback constructor sets 1. Kind 0 takes a DrawScopeNode
 * and draws the outline with the brush on a canvas shifted right by amount and turned 45 degrees.
 * Kind 1 takes a frame time, advances the state by one step and passes the drop in its e field to
 * the callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class AnimationStepAction implements Function1 {
    public final byte kind;
    public final float amount;
    public final Object target;
    public final Object continuation;

    public AnimationStepAction(float amount, DrawOutline outline, DrawBrush brush) {
        this.kind = (byte) 0;
        this.amount = amount;
        this.target = outline;
        this.continuation = brush;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Object second = this.continuation;
        float f = this.amount;
        Object first = this.target;
        switch (b) {
            case 0:
                DrawScopeNode node = (DrawScopeNode) obj;
                node.prepare();
                DrawContextState drawContext = node.drawScope.drawContext;
                long previousSize = drawContext.getSize();
                // The save is paired with restoreCanvas in the finally block, so the translate and
                // rotate do not carry over to later drawing even if drawOutline throws.
                drawContext.getCanvas().save();
                try {
                    DrawTransformImpl transform = (DrawTransformImpl) drawContext.transform;
                    transform.translate(f, 0.0f);
                    transform.rotate(45.0f, 0L);
                    DrawHelpers.drawOutline(node, (DrawOutline) first, (DrawBrush) second);
                    return unit;
                } finally {
                    Helpers.restoreCanvas(drawContext, previousSize);
                }
            default:
                long frameTime = ((Number) obj).longValue();
                androidx.compose.foundation.gestures.x state = (androidx.compose.foundation.gestures.x) first;
                Function1 callback = (Function1) second;
                long startTime = state.b_2;
                // Long.MIN_VALUE marks a state with no frame yet, so the first frame becomes the
                // start time and elapsed time starts at zero.
                if (startTime == Long.MIN_VALUE) {
                    state.b_2 = frameTime;
                    startTime = frameTime;
                }
                FloatVector current = new FloatVector(state.e);
                FloatVector targetVector = androidx.compose.foundation.gestures.x.f;
                long playTime;
                if (f == 0.0f) {
                    playTime = state.a.c(new FloatVector(state.e), targetVector, state.c);
                } else {
                    // Elapsed time is divided by amount and rounded, e.g. 1600 elapsed with amount
                    // 2 gives 800; a NaN amount logs and returns null before e or c change.
                    double scaled = (frameTime - startTime) / f;
                    if (Double.isNaN(scaled)) {
                        Logger.error("Cannot round NaN value.");
                        return null;
                    }
                    playTime = Math.round(scaled);
                }
                float value = ((FloatVector) state.a.g(playTime, current, targetVector, state.c)).value;
                state.c = (FloatVector) state.a.e(playTime, current, targetVector, state.c);
                state.b_2 = frameTime;
                // The delta is old e minus the new value, e.g. e 10 and value 7 give 3; e is
                // updated before the callback runs.
                float delta = state.e - value;
                state.e = value;
                callback.invoke(Float.valueOf(delta));
                return unit;
        }
    }

    public AnimationStepAction(androidx.compose.foundation.gestures.x state, float amount, Function1 callback) {
        this.kind = (byte) 1;
        this.target = state;
        this.amount = amount;
        this.continuation = callback;
    }
}
