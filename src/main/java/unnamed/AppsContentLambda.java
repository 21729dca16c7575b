/*
 * Lays out the apps screen body as one column node filling the padded screen. Every click handler
 * inside it is an AppsScreenAction, remembered once in the composer's slots. The lazy list rows
 * are AppRowContent kind 0 instances fed the selected set read in this pass. State changes in the
 * view model or the passed states recompose this body, which re-reads them.
 */
package unnamed;

import com.belvetec.ang.ui.simple.ZackAppsActivity;
import com.zack.vpn.R;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Body of the ZackAppsActivity screen (a Function3 of the content padding): the access card while
 * the app list permission is missing, the per-app proxy switch, the apps but this one, and Save.
 */
public final class AppsContentLambda implements Function3 {
    public final ZackAppsActivity activity;
    public final ListScrollState $scrollState;
    /**
     * The rows the list shows. $appsState is read only to decide whether the empty note appears,
     * so a filter that matches nothing over a non-empty list shows neither rows nor the note.
     */
    public final List $filtered;
    public final MutableStateRef $selectedState;
    public final boolean $saveDisabled;
    public final MutableStateRef $taskState;
    public final MutableStateRef $appsState;

    public AppsContentLambda(ZackAppsActivity activity, ListScrollState scrollState, List filtered, MutableStateRef selectedState, boolean saveDisabled, MutableStateRef taskState, MutableStateRef appsState) {
        this.activity = activity;
        this.$scrollState = scrollState;
        this.$filtered = filtered;
        this.$selectedState = selectedState;
        // Computed by the caller; the Save text is clickable exactly when this is false.
        this.$saveDisabled = saveDisabled;
        this.$taskState = taskState;
        this.$appsState = appsState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ModifierSource padding = (ModifierSource) obj;
        UiComposer composer = (UiComposer) obj2;
        int flags = (Integer) obj3;
        // The mask also takes bit 0x10. Flags 0x12 give false as the second argument, while 0x02
        // or 0x13 give true.
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 0x12)) {
            UiModifier modifier = ModifierFactory.paddingValues(Sizing.FILL_MAX_SIZE, padding);
            LayoutPolicy policy = LayoutMeasure.columnMeasurePolicy(Arrangements.TOP, AppUtils.START, composer, 0);
            // The key hash, current locals and materialized modifier are captured before the node
            // starts, then written onto it by the setters below.
            int hashCode = Long.hashCode(composer.compositeKeyHash);
            LocalValues locals = composer.currentCompositionLocalScope();
            UiModifier materialized = ComposeHelper.materializeModifier(composer, modifier);
            composer.startReusableNode();
            // While inserting, the node is created; on recomposition the existing node is reused
            // and the setters only update it.
            if (composer.inserting) {
                composer.createNode(UiNode.LAYOUT);
            } else {
                composer.useNode();
            }
            ListUtils.set(AppUtils.SET_MEASURE_POLICY, composer, policy);
            ListUtils.set(AppUtils.SET_LOCALS, composer, locals);
            ListUtils.set(AppUtils.SET_KEY_HASH, composer, hashCode);
            ListUtils.endNode(composer);
            ListUtils.set(AppUtils.SET_MODIFIER, composer, materialized);
            // The access card shows only while the permission is known to be missing.
            if (activity.isPermissionMissing()) {
                // Remembered values are matched by position in the slot table, so these remember
                // steps must keep their order. Each handler is created only when its slot is
                // empty.
                Object rememberedValue = composer.rememberedValue();
                if (rememberedValue == ComposerEmpty.EMPTY) {
                    rememberedValue = new AppsScreenAction((byte) 4, activity, null);
                    composer.updateRememberedValue(rememberedValue);
                }
                activity.renderAppRow((AppsScreenAction) rememberedValue, composer, 0);
            }
            // Off, every app goes through the VPN; on, only the selected ones.
            boolean perAppEnabled = (Boolean) activity.getViewModel().perAppProxyEnabled.getValue();
            // The label and the switch below share this one read of perAppProxyEnabled, so both
            // show the same state in a pass.
            TextUtil.text(StringResources.stringResource(perAppEnabled ? R.string.zack_apps_mode_selected : R.string.zack_apps_mode_all, composer), ModifierFactory.padding(ModifierCompanion.INSTANCE, 16.0f, 8.0f), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
            Object rememberedValue2 = composer.rememberedValue();
            if (rememberedValue2 == ComposerEmpty.EMPTY) {
                rememberedValue2 = new AppsScreenAction((byte) 1, activity, null);
                composer.updateRememberedValue(rememberedValue2);
            }
            // The switch's handler is AppsScreenAction kind 1, which flips perAppProxyEnabled in
            // the view model.
            SwitchBox.render(perAppEnabled, (AppsScreenAction) rememberedValue2, true, ModifierFactory.padding(ModifierCompanion.INSTANCE, 16.0f, 0.0f), composer);
            // Nothing found once loading is over: say so instead of an empty list.
            if (((List) $appsState.getValue()).isEmpty() && !(Boolean) $taskState.getValue()) {
                TextUtil.text(StringResources.stringResource(R.string.zack_apps_empty, composer), ModifierFactory.padding(ModifierCompanion.INSTANCE, 16.0f, 8.0f), ((ColorPalette) composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
            }
            // A toggle from a row replaces this state's value, which recomposes this body and
            // passes the new set to the rows.
            Set selected = (Set) $selectedState.getValue();
            // WeightSpec(1.0f, true) gives the list the column's remaining space, keeping Save
            // below it.
            LazyListBox.render(new WeightSpec(1.0f, true), $scrollState, $filtered, ComposableLambdas.rememberLambda(1417906374, new AppRowContent((byte) 0, activity, selected, false), composer), composer, 0);
            Object rememberedValue3 = composer.rememberedValue();
            if (rememberedValue3 == ComposerEmpty.EMPTY) {
                rememberedValue3 = new AppsScreenAction((byte) 3, activity, null);
                composer.updateRememberedValue(rememberedValue3);
            }
            // Save stays disabled until per-app proxy is on and an app is selected.
            TextUtil.text(StringResources.stringResource(R.string.zack_apps_save, composer), ModifierFactory.clickableWithDefaults(ModifierFactory.padding(ModifierCompanion.INSTANCE, 16.0f, 12.0f), !$saveDisabled, null, (AppsScreenAction) rememberedValue3, 2), 0L, 0L, TextWeight.BOLD, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
            // Closes the group opened with the column node; without it the composer's groups would
            // be unbalanced.
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
