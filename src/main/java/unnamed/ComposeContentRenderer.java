/*
 * Three-argument composable callback whose byte mode picks what it renders from the untyped
 * target. Modes 0 to 2 follow the Compose pattern of turning the incoming int into change bits,
 * then either rendering or skipping the group: mode 0 provides a color to styled content, mode 1
 * renders plain content, and mode 2 shows a tooltip with text. The default mode instead returns a
 * modifier whose scale and alpha animate with a Boolean transition. Modes 0 to 2 return Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import androidx.compose.material3.tokens.MotionSchemeKeyTokens;

public final class ComposeContentRenderer implements Function3 {
    public final byte mode;
    /**
     * Cast per mode to StyledContent, ComposableContent, String or AnimatedTransition; a
     * mismatched target throws ClassCastException.
     */
    public final Object target;

    public ComposeContentRenderer(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UnitValue unitValue = UnitValue.INSTANCE;
        Object obj4 = this.target;
        switch (this.mode) {
            case 0:
                long j = ((ColorValue) obj).value;
                UiComposer composer = (UiComposer) obj2;
                int intValue = ((Number) obj3).intValue();
                // When the low bits under mask 6 are empty the caller did not say whether the
                // color changed, so the composer is asked and 4 (changed) or 2 (unchanged) is
                // added; e.g. 0 with a new color becomes 4.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changedLong(j) ? 4 : 2;
                }
                // Masking with 19 gives 18 only when the argument is marked unchanged, bit 16 is
                // set and bit 1 is clear; e.g. 18 yields false, allowing a skip, while 20 masks to
                // 16 and yields true.
                if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    // Shifting left by 3 and masking with 112 moves the color's change bits into
                    // the next parameter slot; e.g. 4 becomes 32.
                    ColorProviders.provideColor(((StyledContent) obj4).content, j, composer, (intValue << 3) & 112);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitValue;
            case 1:
                ItemScope itemScope = (ItemScope) obj;
                UiComposer composer2 = (UiComposer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                // With mask 17 no argument bits are checked; execution is only skippable when bit
                // 16 is set and bit 1 is clear.
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    ((ComposableContent) obj4).render(composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unitValue;
            case 2:
                TooltipHostScope tooltipScope = (TooltipHostScope) obj;
                UiComposer composer3 = (UiComposer) obj2;
                int intValue3 = ((Number) obj3).intValue();
                if ((intValue3 & 6) == 0) {
                    // Bit 8 chooses changedInstance over changed for the scope comparison before 4
                    // or 2 is recorded.
                    intValue3 |= ((intValue3 & 8) == 0 ? composer3.changed(tooltipScope) : composer3.changedInstance(tooltipScope)) ? 4 : 2;
                }
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 19) != 18)) {
                    // The tooltip body is a remembered lambda wrapping the target string in a
                    // TextContent, and the scope's change bits (mask 14) are passed on.
                    TooltipComposables.show(tooltipScope, null, 0.0f, null, 0L, 0L, SharedHelpers.rememberLambda(-999924215, new TextContent((String) obj4, (byte) 5), composer3), composer3, (intValue3 & 14) | 805306368);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unitValue;
            default:
                ModifierChain modifier = (ModifierChain) obj;
                UiComposer composer4 = (UiComposer) obj2;
                ((Number) obj3).intValue();
                // Each startReplaceGroup here is matched by an endGroup(false), and this outer
                // group is closed last, after the modifier is built.
                composer4.startReplaceGroup(-1498516085);
                MotionSpec spatialSpec = UiHelpers.motionSpecFor(MotionSchemeKeyTokens.FastSpatial, composer4);
                MotionSpec effectsSpec = UiHelpers.motionSpecFor(MotionSchemeKeyTokens.FastEffects, composer4);
                AnimatedTransition transition = (AnimatedTransition) obj4;
                ValueConverter converter = ModifierUtils.floatConverter;
                Object currentState = transition.getCurrentState();
                MutableValue targetState = transition.targetState;
                boolean booleanValue = (Boolean) currentState;
                composer4.startReplaceGroup(-1553362193);
                float one = 1.0f;
                // Scale runs between 0.8 and 1.0 and alpha between 0 and 1; e.g. a transition from
                // false to true animates scale 0.8 to 1.0 and alpha 0 to 1.
                float scaleFrom = booleanValue ? 1.0f : 0.8f;
                composer4.endGroup(false);
                Float f = scaleFrom;
                boolean booleanValue1 = (Boolean) targetState.getValue();
                composer4.startReplaceGroup(-1553362193);
                float scaleTo = booleanValue1 ? 1.0f : 0.8f;
                composer4.endGroup(false);
                Float f2 = scaleTo;
                transition.refresh();
                composer4.startReplaceGroup(386845748);
                composer4.endGroup(false);
                // Scale uses the fast spatial motion spec, while alpha below uses the fast effects
                // spec.
                AnimationEntry scale = ListUtils.animateValue(transition, f, f2, spatialSpec, converter, composer4, 196608);
                boolean booleanValue2 = (Boolean) transition.getCurrentState();
                composer4.startReplaceGroup(2073045083);
                float alphaFrom = booleanValue2 ? 1.0f : 0.0f;
                composer4.endGroup(false);
                Float f3 = alphaFrom;
                boolean booleanValue3 = (Boolean) targetState.getValue();
                composer4.startReplaceGroup(2073045083);
                float alphaTo = !booleanValue3 ? 0.0f : one;
                composer4.endGroup(false);
                Float f4 = alphaTo;
                transition.refresh();
                composer4.startReplaceGroup(-281714272);
                composer4.endGroup(false);
                AnimationEntry alpha = ListUtils.animateValue(transition, f3, f4, effectsSpec, converter, composer4, 196608);
                // The same animated scale is passed twice, so the layer scales uniformly in both
                // directions.
                ModifierChain result = ModifierUtils.graphicsLayer(modifier, ((Number) scale.valueState.getValue()).floatValue(), ((Number) scale.valueState.getValue()).floatValue(), ((Number) alpha.valueState.getValue()).floatValue(), 0.0f, null, 131064);
                composer4.endGroup(false);
                return result;
        }
    }
}
