package com.belvetec.ang.ui.simple;

import android.net.VpnService;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.format.Formatter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.lifecycle.ViewModelLazy;

import com.belvetec.ang.dto.ConnectionTestResult;
import com.belvetec.ang.handler.AccountHandler;
import com.belvetec.ang.handler.ProvisioningStatus;
import com.belvetec.ang.ui.main.MainViewModel;
import com.zack.vpn.R;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;

import unnamed.ActivityActionRunner;
import unnamed.ActivityValueProvider;
import unnamed.ActivityRestarter;
import unnamed.ActivityValueSupplier;
import unnamed.AppContext;
import unnamed.ColorPalette;
import unnamed.ComposerEmpty;
import unnamed.ContinuationCallback;
import unnamed.ContextHost;
import unnamed.CornerShape;
import unnamed.DialogBox;
import unnamed.DialogState;
import unnamed.DrawerHost;
import unnamed.IconImage;
import unnamed.LifecycleStates;
import unnamed.ListUtils;
import unnamed.LocalColorPalette;
import unnamed.LocalTypography;
import unnamed.ModifierCompanion;
import unnamed.ModifierFactory;
import unnamed.ModifierSource;
import unnamed.MutableStateRef;
import unnamed.PlanInfo;
import unnamed.RemoteConfig;
import unnamed.SessionManager;
import unnamed.SettingsState;
import unnamed.SimpleActivityKey;
import unnamed.Sizing;
import unnamed.SimpleActivityContent;
import unnamed.StringResources;
import unnamed.SurfaceBox;
import unnamed.TaskScope;
import unnamed.TextFieldBox;
import unnamed.TextUtil;
import unnamed.TypeScale;
import unnamed.UiComposer;
import unnamed.UiModifier;
import unnamed.UpdateStatus;

/**
 * The app's one screen: the home screen with the connect switch, under the drawer menu.
 */
public final class SimpleActivity extends ContextHost {
    public static final SimpleActivityKey promoCornerRadius = new SimpleActivityKey();
    public static final CornerShape panelShape = new CornerShape();

    public final Lazy storeOwner;
    public final ViewModelLazy mainViewModel$delegate;
    public final ViewModelLazy simpleViewModel$delegate;
    public final DialogState dialogState = new DialogState();
    /** The last delay measured through the connection, shown in the header. */
    public ConnectionTestResult testResult;
    public DrawerState drawerState;
    /** The screen is resumed (connect-on-resume waits for it). */
    public final MutableStateRef<Boolean> resumed = new MutableStateRef<>(false);
    /** The running session's length and the app's traffic per second, for the details line. */
    public final MutableStateRef<Long> sessionTime = new MutableStateRef<>(null);
    public final MutableStateRef<Long> txSpeed = new MutableStateRef<>(null);
    public final MutableStateRef<Long> rxSpeed = new MutableStateRef<>(null);
    /** The about links and the promo index as last fetched. */
    public final MutableStateRef<Object> aboutLinks = new MutableStateRef<>(null);
    public final MutableStateRef<Object> promo = new MutableStateRef<>(null);
    /** Asks for runtime permissions: the location permissions the home screen asks for once. */
    public final ActivityResultLauncher<String[]> notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
    });

    public enum StatusTone {
        Warning,
        Active,
        Pending,
        Idle
    }

    public SimpleActivity() {
        storeOwner = LazyKt.lazy(this::getDefaultViewModelProviderFactory);
        mainViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityValueSupplier(this, (byte)0), new ActivityActionRunner(this, (byte)0), new ActivityValueSupplier(this, (byte)1));
        simpleViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SimpleViewModel.class), new ActivityValueSupplier(this, (byte)3), new ActivityValueSupplier(this, (byte)2), new ActivityValueSupplier(this, (byte)4));
    }

    public final MainViewModel getMainViewModel() {
        return (MainViewModel)mainViewModel$delegate.getValue();
    }

    public final SimpleViewModel getSimpleViewModel() {
        return (SimpleViewModel)simpleViewModel$delegate.getValue();
    }

    public final SimpleViewModel getViewModel() {
        return getSimpleViewModel();
    }

    public final DialogState getDialogState() {
        return dialogState;
    }

    public final boolean isConnecting() {
        return getSimpleViewModel().connecting.getValue();
    }

    public final void setConnecting(final boolean connecting) {
        getSimpleViewModel().connecting.setValue(connecting);
    }

    /** A server is selected and its profile is stored. */
    public final boolean hasActiveConfig() {
        final String selected = AppContext.getSelectedServer();
        return selected != null && AppContext.getProfile(selected) != null;
    }

    public final void showNoConfigPrompt() {
        dialogState.infoVisible.setValue(true);
    }

    public final void setLoading(final boolean loading) {
        setConnecting(loading);
    }

    /** The user took the ad prompt: go on with the connection. */
    public final void proceedWithAd() {
        ActivityRestarter.restart(this);
    }

    /** Starts the VPN on the selected server; without the user's VPN consent the consent dialog shows instead. */
    public final void connect() {
        if (VpnService.prepare(this) != null) {
            dialogState.consentDialogVisible.setValue(true);
            return;
        }
        setConnecting(true);
        SessionManager.start(this);
    }

    /** A remote config as loaded: its notice shows until it is closed. */
    public final void onConnectionChanged(final RemoteConfig config) {
        if (config.notice != null && !config.notice.isBlank()) {
            dialogState.shownNotice.setValue(config.notice);
            dialogState.noticeVisible.setValue(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed.setValue(true);
    }

    @Override
    protected void onPause() {
        resumed.setValue(false);
        super.onPause();
    }

    public static void setStateValue(final MutableStateRef state, final boolean value) {
        state.setValue(value);
    }

    @Override
    public final void Content(final int changed, final UiComposer composer) {
        ScreenContent(composer, changed);
    }

    /**
     * The drawer state, the composition's scope and the menu flags are remembered here; the
     * screen itself is SimpleActivityContent.
     */
    public final void ScreenContent(final UiComposer composer, final int changed) {
        composer.startRestartGroup(-1468730211);
        final CoroutineScope scope = composer.getScope();
        Object drawer = composer.rememberedValue();
        if (drawer == ComposerEmpty.EMPTY) {
            drawer = new DrawerState(DrawerValue.Closed, (value) -> true);
            composer.updateRememberedValue(drawer);
        }
        drawerState = (DrawerState)drawer;
        final MutableStateRef sheetVisible = rememberFlag(composer);
        final MutableStateRef dialogVisible = rememberFlag(composer);
        final MutableStateRef menuSeen = rememberFlag(composer);
        final MutableStateRef accountRequested = rememberFlag(composer);
        // Runs once: the action itself guards on its started flag.
        new SimpleScreenAction(scope, rememberFlag(composer), this, (byte)1).invoke();
        new SimpleActivityContent(scope, sheetVisible, dialogVisible, menuSeen, accountRequested, drawerState, this).invoke(composer, 0);
        AccountDialog(accountRequested, taskScope(composer), composer);
        HomeDialogs(composer);
        composer.endRestartGroup();
    }

    private static MutableStateRef rememberFlag(final UiComposer composer) {
        return rememberState(composer, false);
    }

    private static MutableStateRef rememberState(final UiComposer composer, final Object initial) {
        Object state = composer.rememberedValue();
        if (state == ComposerEmpty.EMPTY) {
            state = new MutableStateRef<>(initial);
            composer.updateRememberedValue(state);
        }
        return (MutableStateRef)state;
    }

    /** The composition's scope under the app's name for it, one per composition. */
    private static TaskScope taskScope(final UiComposer composer) {
        Object scope = composer.rememberedValue();
        if (scope == ComposerEmpty.EMPTY) {
            scope = (TaskScope)composer.getScope()::getCoroutineContext;
            composer.updateRememberedValue(scope);
        }
        return (TaskScope)scope;
    }

    /** The drawer, with the account card and menu, over the home screen. */
    public final void showScreen(final boolean active, final ActivityValueProvider onOpenDrawer, final ContinuationCallback onMenuItemClick, final UiComposer composer, final int changed) {
        composer.startRestartGroup(1043127436);
        final CoroutineScope scope = composer.getScope();
        final MutableStateRef connectionState = LifecycleStates.collectAsStateWithLifecycle(getMainViewModel().uiState, composer);
        final MutableStateRef provisionerState = LifecycleStates.collectAsStateWithLifecycle(ProvisioningStatus.INSTANCE.getState(), composer);
        HomeEffects(connectionState, provisionerState, composer);
        Object servers = composer.rememberedValue();
        if (servers == ComposerEmpty.EMPTY) {
            servers = new MutableStateRef<>(CollectionsKt.emptyList());
            composer.updateRememberedValue(servers);
        }
        final MutableStateRef serversLoaded = rememberFlag(composer);
        final String selected = AppContext.getSelectedServer();
        final boolean serverSelected = selected != null && selected.length() > 0;
        final AboutFooterContent sheet = new AboutFooterContent(new SimpleActionCallback(onMenuItemClick, ZackMenuItem.Account, (byte)1), this, active, onMenuItemClick);
        final HomeScreenContent home = new HomeScreenContent(new ModifierSource(0.0f, 0.0f, 0.0f, 0.0f), this, testResult, serverSelected, taskScope(composer), connectionState, provisionerState, (MutableStateRef)servers, serversLoaded);
        DrawerHost.render(drawerState, sheet, new SimpleActivity$showScreen$1(onOpenDrawer, home), composer);
        composer.endRestartGroup();
    }

    /** The drawer's subtitle: the account's plan while there is one. */
    public final void DrawerSubtitle(final int changed, final UiComposer composer) {
        final PlanInfo plan = getSimpleViewModel().plan.getValue();
        final String subtitle = (plan != null) ? planUsage(plan) : StringResources.stringResource(R.string.zack_drawer_subtitle, composer);
        TextUtil.text(subtitle, null, ((ColorPalette)composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
    }

    public final void ConnectionHeader(final boolean running, final ConnectionTestResult result, final UiComposer composer, final int changed) {
        IconImage.render(IconImage.painterResource(running ? R.drawable.ic_lock_24dp : R.drawable.ic_globe_24dp, 0, composer), null, null, 0L, composer, 48, 12);
        if (running && result != null) {
            TextUtil.text(result.displayText(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        }
    }

    public final void StatusLine(final String text, final StatusTone tone, final UiComposer composer, final int changed) {
        final UiComposer restart = composer.startRestartGroup(-1630231453);
        // A warning (setup failed, running or no server) is also the panel that retries: refresh everything.
        final UiModifier panel = (tone == StatusTone.Warning) ? ModifierFactory.clickableWithDefaults(ModifierCompanion.INSTANCE, true, null, new RefreshEverythingAction(this), 0) : ModifierCompanion.INSTANCE;
        SurfaceBox.render(panel, panelShape, 0L, 0L, 0.0f, 0.0f, new SimpleActivity$StatusLine$1(text), restart, 0, 124);
        final ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SimpleStatusContent(this, text, tone, changed));
        }
    }

    public final void ConnectionDetails(final boolean running, final UiComposer composer, final int changed) {
        final String text = StringResources.stringResource(running ? R.string.zack_details_running : R.string.zack_details_idle, composer);
        TextUtil.text(text, null, ((ColorPalette)composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
        final Long time = sessionTime.getValue();
        if (running && time != null) {
            final String details = getString(R.string.zack_session_details, DateUtils.formatElapsedTime(time / 1000L), Formatter.formatShortFileSize(this, orZero(txSpeed.getValue())), Formatter.formatShortFileSize(this, orZero(rxSpeed.getValue())));
            TextUtil.text(details, null, ((ColorPalette)composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
        }
    }

    private static long orZero(final Long value) {
        return (value != null) ? value : 0L;
    }

    /** The announcement, a newer version and the refresh control (busy while everything refreshes). */
    public final void InfoSection(final int changed, final UiComposer composer) {
        final SimpleViewModel model = getSimpleViewModel();
        final String announcement = model.announcementState.getValue();
        if (announcement != null && !announcement.isBlank()) {
            TextUtil.text(announcement.trim(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        }
        if (model.updateState.getValue() instanceof UpdateStatus.Available) {
            final String update = StringResources.formattedStringResource(R.string.zack_update_available, new Object[] { ((UpdateStatus.Available)model.updateState.getValue()).getVersion() }, composer);
            TextUtil.text(update, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        }
        final boolean refreshing = model.refreshing.getValue();
        DialogButton(refreshing ? R.string.zack_refreshing_everything : R.string.zack_refresh_everything, !refreshing, new RefreshEverythingAction(this), composer);
    }

    public final void ServerSelector(final List servers, final String selectedServer, final String testLabel, final boolean enabled, final kotlin.jvm.functions.Function0 onClick, final UiComposer composer, final int changed) {
        final String label = (selectedServer != null) ? selectedServer : StringResources.stringResource(R.string.zack_servers_pick, composer);
        SurfaceBox.render(ModifierFactory.clickableWithDefaults(Sizing.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), enabled, null, onClick, 0), panelShape, 0L, 0L, 0.0f, 0.0f, new SimpleActivity$StatusLine$1(label), composer, 0, 124);
        if (testLabel != null) {
            TextUtil.text(testLabel, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        }
        ListUtils.spacer(composer, Sizing.height(ModifierCompanion.INSTANCE, 8.0f));
    }

    public final void FooterSection(final int changed, final UiComposer composer) {
        final String footer = StringResources.stringResource(R.string.zack_home_footer, composer);
        TextUtil.text(footer, null, ((ColorPalette)composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale)composer.consume(LocalTypography.KEY)).captionStyle, composer, 0, 0, 131066);
    }

    /** The home screen's effects, each started again when its key changes. */
    public final void HomeEffects(final MutableStateRef connectionState, final MutableStateRef provisionerState, final UiComposer composer) {
        composer.startReplaceableGroup(-1148112640);
        final SimpleViewModel model = getSimpleViewModel();
        final SettingsState state = (SettingsState)connectionState.getValue();
        composer.launchedEffect(Unit.INSTANCE, new SimpleActivity$HomeEffects$1(this, null));
        composer.launchedEffect(Unit.INSTANCE, new SimpleActivity$HomeEffects$2(this, null));
        composer.launchedEffect(provisionerState.getValue(), new SimpleActivity$HomeEffects$3(model.refreshing.getValue(), this, provisionerState, null));
        composer.launchedEffect(state.failureCount, new SimpleActivity$HomeEffects$4(this, null));
        composer.launchedEffect(Arrays.asList(state.running, isConnecting()), new SimpleActivity$HomeEffects$5(this, connectionState, null));
        composer.launchedEffect(Arrays.asList(model.connectRequested.getValue(), resumed.getValue()), new SimpleActivity$HomeEffects$6(this, resumed.getValue(), connectionState, null));
        composer.launchedEffect(state.running, new SimpleActivity$HomeEffects$7(state.running, sessionTime, null));
        composer.launchedEffect(state.running, new SimpleActivity$HomeEffects$8(state.running, txSpeed, rxSpeed, null));
        composer.launchedEffect(Unit.INSTANCE, new SimpleActivity$HomeEffects$9(this, null));
        composer.launchedEffect(Unit.INSTANCE, new SimpleActivity$HomeEffects$10(aboutLinks, promo, null));
        composer.launchedEffect(AccountHandler.isActive(), new SimpleActivity$HomeEffects$11(this, null));
        composer.endReplaceableGroup(false);
    }

    /**
     * The account dialog while its flag is set (the drawer's account card or entry): an active
     * account's plan, plan refresh and sign-out, else the code field and activate; busy while one
     * runs, with the failure message of the last activation.
     */
    public final void AccountDialog(final MutableStateRef visible, final TaskScope scope, final UiComposer composer) {
        if (!(Boolean)visible.getValue()) {
            composer.startReplaceableGroup(-407823501);
            composer.endReplaceableGroup(false);
            return;
        }
        composer.startReplaceableGroup(-407723118);
        final MutableStateRef code = rememberState(composer, "");
        final MutableStateRef busy = rememberFlag(composer);
        final MutableStateRef message = rememberState(composer, null);
        final ActivityValueProvider dismiss = () -> {
            visible.setValue(false);
            return Unit.INSTANCE;
        };
        final boolean working = (Boolean)busy.getValue();
        final PlanInfo plan = getSimpleViewModel().plan.getValue();
        final boolean signedIn = AccountHandler.isActive();
        DialogBox.render(dismiss, (c, f) -> {
            TextUtil.text(StringResources.stringResource(R.string.zack_menu_account, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            if (plan != null) {
                TextUtil.text(planUsage(plan), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            }
            if (signedIn) {
                DialogButton(R.string.zack_account_refresh_plan, !working, new AccountDialogAction(scope, busy, this, this, (byte)2), composer);
                DialogButton(R.string.zack_account_sign_out, !working, new AccountDialogAction(scope, busy, this, dismiss, (byte)1), composer);
            }
            else {
                TextFieldBox.render((String)code.getValue(), value -> {
                    code.setValue(value);
                    return Unit.INSTANCE;
                }, StringResources.stringResource(R.string.zack_account_code, composer), !working, composer);
                if (message.getValue() != null) {
                    TextUtil.text(StringResources.stringResource((Integer)message.getValue(), composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                DialogButton(R.string.zack_account_activate, !working, new AccountDialogConfirmAction(scope, busy, message, this, this, dismiss, code), composer);
            }
            if (working) {
                TextUtil.text(StringResources.stringResource(R.string.zack_account_working, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            }
            DialogButton(android.R.string.cancel, !working, dismiss, composer);
            return Unit.INSTANCE;
        }, composer);
        composer.endReplaceableGroup(false);
    }

    /**
     * The prompts DialogState holds, each closed by its ActivityActionRunner modes (the dismiss
     * request, then the buttons): no config (10, 13), VPN consent (11, 14 opens the VPN settings,
     * 15) and the remote notice (3, 12).
     */
    public final void HomeDialogs(final UiComposer composer) {
        if (dialogState.infoVisible.getValue()) {
            DialogBox.render(new ActivityActionRunner(this, (byte)10), (c, f) -> {
                TextUtil.text(StringResources.stringResource(R.string.zack_no_config_message, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                DialogButton(android.R.string.ok, true, new ActivityActionRunner(this, (byte)13), composer);
                return Unit.INSTANCE;
            }, composer);
        }
        if (dialogState.consentDialogVisible.getValue()) {
            DialogBox.render(new ActivityActionRunner(this, (byte)11), (c, f) -> {
                TextUtil.text(StringResources.stringResource(R.string.zack_vpn_consent_message, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                DialogButton(R.string.zack_vpn_consent_settings, true, new ActivityActionRunner(this, (byte)14), composer);
                DialogButton(android.R.string.cancel, true, new ActivityActionRunner(this, (byte)15), composer);
                return Unit.INSTANCE;
            }, composer);
        }
        final String notice = dialogState.shownNotice.getValue();
        if (dialogState.noticeVisible.getValue() && notice != null) {
            DialogBox.render(new ActivityActionRunner(this, (byte)3), (c, f) -> {
                TextUtil.text(notice, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                DialogButton(android.R.string.ok, true, new ActivityActionRunner(this, (byte)12), composer);
                return Unit.INSTANCE;
            }, composer);
        }
    }

    private String planUsage(final PlanInfo plan) {
        return getString(R.string.zack_plan_usage, Formatter.formatShortFileSize(this, plan.getUsed()), Formatter.formatShortFileSize(this, plan.getTotal()));
    }

    private static void DialogButton(final int label, final boolean enabled, final Function0 onClick, final UiComposer composer) {
        SurfaceBox.render(ModifierFactory.clickableWithDefaults(ModifierCompanion.INSTANCE, enabled, null, onClick, 0), panelShape, 0L, 0L, 0.0f, 0.0f, new SimpleActivity$StatusLine$1(StringResources.stringResource(label, composer)), composer, 0, 124);
    }
}
