/*
 * Composes the home screen body as one column. It holds a connection header, a connect switch, a
 * tagline, a status line, optional connection details, an info section, a server selector and a
 * footer. Each pass reads running and selectedServer from the connection state, plus the
 * provisioner and servers states, and derives the switch state, status text and tone from them.
 * Click handlers for the switch and the server selector are kept by the composer and rebuilt only
 * when the activity or scope instance changes. Most sections are drawn by methods on the activity,
 * which also reports whether a connection is in progress.
 */
package com.belvetec.ang.ui.simple;

import com.belvetec.ang.dto.ConnectionTestResult;
import com.belvetec.ang.handler.ServiceControl;
import com.belvetec.ang.handler.ZackProvisioner;
import com.zack.vpn.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.ActivityActionRunner;
import unnamed.AppUtils;
import unnamed.Arrangements;
import unnamed.ColorPalette;
import unnamed.ComposeHelper;
import unnamed.ComposerEmpty;
import unnamed.ConnectionSwitch;
import unnamed.HorizontalAlignment;
import unnamed.LayoutMeasure;
import unnamed.LayoutPolicy;
import unnamed.ListUtils;
import unnamed.LocalColorPalette;
import unnamed.LocalTypography;
import unnamed.LocalValues;
import unnamed.ModifierCompanion;
import unnamed.ModifierFactory;
import unnamed.ModifierSource;
import unnamed.MutableStateRef;
import unnamed.SettingsState;
import unnamed.Sizing;
import unnamed.StringResources;
import kotlinx.coroutines.CoroutineScope;
import unnamed.TextAppearance;
import unnamed.TextUtil;
import unnamed.TextWeight;
import unnamed.TypeScale;
import unnamed.UiComposer;
import unnamed.UiModifier;
import unnamed.UiNode;
import unnamed.WeightSpec;

public final class HomeScreenContent implements Function2 {
    public final ModifierSource $modifier;
    public final SimpleActivity activity;
    public final ConnectionTestResult $testResult;
    public final boolean $serverSelected;
    public final CoroutineScope $scope;
    public final MutableStateRef $connectionState;
    public final MutableStateRef $provisionerState;
    public final MutableStateRef $serversState;
    public final MutableStateRef $selectedServerState;

    public HomeScreenContent(
    final ModifierSource modifier,
    final SimpleActivity activity,
    final ConnectionTestResult testResult,
    final boolean serverSelected,
    final CoroutineScope scope,
    final MutableStateRef connectionState,
    final MutableStateRef provisionerState,
    final MutableStateRef serversState,
    final MutableStateRef selectedServerState) {
        super();
        this.$modifier = modifier;
        this.activity = activity;
        this.$testResult = testResult;
        this.$serverSelected = serverSelected;
        this.$scope = scope;
        this.$connectionState = connectionState;
        this.$provisionerState = provisionerState;
        this.$serversState = serversState;
        this.$selectedServerState = selectedServerState;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final UiComposer composer = (UiComposer)o;
        final int flags = (int)o2;
        // The second argument is false only when flags & 0x3 equals 0x2. Flags 0x2 let the
        // composer skip, while 0x0 or 0x3 make it compose.
        if (composer.shouldExecute(flags & 0x1, (flags & 0x3) != 0x2)) {
            // Fills the screen, applies the caller's padding values from $modifier, then adds a
            // further padding of 24 and 12.
            final UiModifier columnModifier = ModifierFactory.padding(ModifierFactory.paddingValues(Sizing.FILL_MAX_SIZE, $modifier), 24.0f, 12.0f);
            final HorizontalAlignment alignment = AppUtils.CENTER_HORIZONTALLY;
            // Children stack from the top and are centred horizontally.
            final LayoutPolicy measurePolicy = LayoutMeasure.columnMeasurePolicy(Arrangements.TOP, alignment, composer, 48);
            final int hashCode = Long.hashCode(composer.compositeKeyHash);
            final LocalValues currentCompositionLocalScope = composer.currentCompositionLocalScope();
            final UiModifier materialized = ComposeHelper.materializeModifier(composer, columnModifier);
            // The existing layout node is reused on recomposition and a new one is created only on
            // the first pass. The same setters run in both cases.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(UiNode.LAYOUT);
            }
            else {
                composer.useNode();
            }
            ListUtils.set(AppUtils.SET_MEASURE_POLICY, composer, measurePolicy);
            ListUtils.set(AppUtils.SET_LOCALS, composer, currentCompositionLocalScope);
            ListUtils.set(AppUtils.SET_KEY_HASH, composer, hashCode);
            ListUtils.endNode(composer);
            ListUtils.set(AppUtils.SET_MODIFIER, composer, materialized);
            final boolean running = ((SettingsState)$connectionState.getValue()).running;
            // The flags pass ConnectionTestResult.$stable shifted left by 3 bits alongside the
            // test result.
            activity.ConnectionHeader(running, $testResult, composer, ConnectionTestResult.$stable << 3);
            ListUtils.spacer(composer, Sizing.height(ModifierCompanion.INSTANCE, 28.0f));
            // Running takes priority over connecting: a running service shows On even if
            // isConnecting is also true. The switch is Off only when neither holds.
            final ZackConnectState zackConnectState = ((SettingsState)$connectionState.getValue()).running ? ZackConnectState.On : (activity.isConnecting() ? ZackConnectState.Connecting : ZackConnectState.Off);
            // The switch callback is recreated only when the activity instance changes, or when
            // the slot is empty on first composition.
            final boolean changed = composer.changedInstance(activity);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == ComposerEmpty.EMPTY) {
                rememberedValue = new ActivityActionRunner(activity, (byte)1);
                composer.updateRememberedValue(rememberedValue);
            }
            ConnectionSwitch.render(zackConnectState, (Function0)rememberedValue, null, composer, 48);
            ListUtils.spacer(composer, Sizing.height(ModifierCompanion.INSTANCE, 20.0f));
            final String tagline = StringResources.stringResource(R.string.zack_home_tagline, composer);
            final TextAppearance taglineStyle = ((TypeScale)composer.consume(LocalTypography.KEY)).taglineStyle;
            TextUtil.text(tagline, null, ((ColorPalette)composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, TextWeight.MEDIUM, null, 0L, null, 0L, 0, false, 0, 0, taglineStyle, composer, 1572864, 0, 131002);
            ListUtils.spacer(composer, Sizing.height(ModifierCompanion.INSTANCE, 10.0f));
            // Without a server, the status reflects the setup state; otherwise the connection state
            final int setupRunning = $serverSelected ? 0 : (($provisionerState.getValue() == ZackProvisioner.State.Running) ? 1 : 0);
            int setupFailed;
            // setupRunning and setupFailed can only be set without a selected server. Running and
            // Failed are distinct values, so at most one of them is 1.
            if (!$serverSelected && $provisionerState.getValue() == ZackProvisioner.State.Failed) {
                setupFailed = 1;
            }
            else {
                setupFailed = 0;
            }
            // Example: with no server selected and the provisioner Failed, setupRunning is 0 and
            // setupFailed is 1, so the text is zack_setup_needs_retry. With a server selected, the
            // provisioner is ignored and only running and isConnecting decide the text.
            int statusRes;
            if ($serverSelected) {
                if (((SettingsState)$connectionState.getValue()).running) {
                    statusRes = R.string.zack_home_connected;
                }
                else if (activity.isConnecting()) {
                    statusRes = R.string.zack_home_connecting;
                }
                else {
                    statusRes = R.string.zack_home_not_connected;
                }
            }
            else if (setupRunning != 0) {
                statusRes = R.string.zack_setup_running;
            }
            else if (setupFailed != 0) {
                statusRes = R.string.zack_setup_needs_retry;
            }
            else {
                statusRes = R.string.zack_home_no_server;
            }
            final String statusText = StringResources.stringResource(statusRes, composer);
            // Without a selected server the tone is always Warning, whether setup is running,
            // failed or idle. The other tones follow the same running-then-connecting order as the
            // switch.
            SimpleActivity.StatusTone statusTone;
            if (!$serverSelected) {
                statusTone = SimpleActivity.StatusTone.Warning;
            }
            else if (((SettingsState)$connectionState.getValue()).running) {
                statusTone = SimpleActivity.StatusTone.Active;
            }
            else if (activity.isConnecting()) {
                statusTone = SimpleActivity.StatusTone.Pending;
            }
            else {
                statusTone = SimpleActivity.StatusTone.Idle;
            }
            activity.StatusLine(statusText, statusTone, composer, 0);
            // Each branch opens a group with its own key, so the composer can tell the two
            // branches apart when hidesConnectionDetails flips.
            if (!activity.getSimpleViewModel().hidesConnectionDetails()) {
                composer.startReplaceableGroup(-890453914);
                activity.ConnectionDetails(((SettingsState)$connectionState.getValue()).running, composer, 0);
                composer.endReplaceableGroup(false);
            }
            else {
                composer.startReplaceableGroup(-890368385);
                composer.endReplaceableGroup(false);
            }
            activity.InfoSection(0, composer);
            ListUtils.spacer(composer, Sizing.height(ModifierCompanion.INSTANCE, 20.0f));
            final List list = (List)$serversState.getValue();
            final String selectedServer = ((SettingsState)$connectionState.getValue()).selectedServer;
            // Without a test result, the selector gets a null label rather than empty text.
            final String testLabel = ($testResult != null) ? $testResult.displayText() : null;
            // The selector is disabled while ServiceControl reports busy. This is read on every
            // pass, not remembered.
            final boolean enabled = !ServiceControl.isBusy();
            final CoroutineScope $scope = this.$scope;
            final MutableStateRef $selectedServerState = this.$selectedServerState;
            // The refresh action is keyed only on the scope instance. The servers and
            // selected-server states it captures are not checked, so new state objects with the
            // same scope keep the old action.
            final boolean changed2 = composer.changedInstance($scope);
            Object rememberedValue2 = composer.rememberedValue();
            if (changed2 || rememberedValue2 == ComposerEmpty.EMPTY) {
                rememberedValue2 = new SimpleScreenAction($scope, $serversState, $selectedServerState, (byte)0);
                composer.updateRememberedValue(rememberedValue2);
            }
            activity.ServerSelector(list, selectedServer, testLabel, enabled, (Function0)rememberedValue2, composer, 0);
            // Two spacers of equal weight split the leftover height, so the footer sits midway
            // between the server selector and the bottom of the column.
            ListUtils.spacer(composer, new WeightSpec(1.0f, true));
            activity.FooterSection(0, composer);
            ListUtils.spacer(composer, new WeightSpec(1.0f, true));
            // Closes the column node opened above.
            composer.endReplaceableGroup(true);
        }
        else {
            // Skips the whole column and keeps the output of the previous pass.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
