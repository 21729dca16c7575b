/*
 * Hosts the app's single Compose screen and the state its composable functions share. Two lazily
 * created view models back it: MainViewModel supplies the connection state, and SimpleViewModel
 * holds the connecting, connect-request, plan, refresh and settings flags. DialogState and several
 * MutableStateRef fields hold the prompts, session clock, traffic rates, about links, promo index
 * and ad overlay. Content runs ScreenContent, which remembers the drawer and the menu flags, then
 * composes SimpleActivityContent, the drawer screens, the account dialog, the home prompts and the
 * ad layers, in that order. connect raises the consent dialog until the app holds VPN consent; a
 * granted consent sets connectRequested, and the connect-on-resume effect acts on it once resumed
 * is true.
 */
package com.belvetec.ang.ui.simple;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.net.VpnService;
import android.text.format.DateUtils;
import android.text.format.Formatter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.belvetec.ang.dto.ConnectionTestResult;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.handler.DeviceIdentity;
import com.belvetec.ang.handler.ZackPromo;
import com.belvetec.ang.handler.AccountHandler;
import com.belvetec.ang.handler.PremiumChecker;
import com.belvetec.ang.handler.ProvisioningStatus;
import com.belvetec.ang.ui.main.MainViewModel;
import com.zack.vpn.R;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import unnamed.ActivityActionRunner;
import unnamed.ActivityValueSupplier;
import unnamed.AppActionRunner;
import unnamed.AppLambdaDispatcher;
import unnamed.AppContext;
import unnamed.AppSuspendCallback;
import unnamed.BottomSheetBox;
import unnamed.ColorPalette;
import unnamed.ComposerEmpty;
import kotlin.jvm.functions.Function1;
import unnamed.ContextHost;
import unnamed.CornerShape;
import unnamed.DialogBox;
import unnamed.DialogState;
import unnamed.DrawerActions;
import unnamed.DrawerHost;
import unnamed.FreeServerManager;
import unnamed.IconImage;
import unnamed.LanPageLoader;
import unnamed.LifecycleStates;
import unnamed.ListUtils;
import unnamed.LocalColorPalette;
import unnamed.LocalTypography;
import unnamed.ModifierCompanion;
import unnamed.ModifierFactory;
import unnamed.ModifierSource;
import unnamed.MutableStateRef;
import unnamed.ServerListActions;
import unnamed.ShareEntry;
import unnamed.PlanInfo;
import unnamed.RemoteConfig;
import unnamed.SessionManager;
import unnamed.SettingsState;
import unnamed.SimpleActivityKey;
import unnamed.ServerListContent;
import unnamed.Sizing;
import unnamed.SimpleActivityContent;
import unnamed.StringResources;
import unnamed.SurfaceBox;
import unnamed.SwitchBox;
import unnamed.TextFieldBox;
import unnamed.TextUtil;
import unnamed.ThemePreferences;
import unnamed.TypeScale;
import unnamed.UiComposer;
import unnamed.UiModifier;
import unnamed.UpdateStatus;

/**
 * The app's one screen: the home screen with the connect switch, under the drawer menu.
 */
public final class SimpleActivity extends ContextHost {
    /**
     * Shared shapes: promoCornerRadius for the promo carousel's surface, and panelShape for the
     * status line, the server selector, the setting rows and every dialog button drawn here.
     */
    public static final CornerShape promoCornerRadius = new CornerShape();
    public static final CornerShape panelShape = new CornerShape();

    /**
     * Resolves the activity's default view-model provider factory on first access, not at
     * construction.
     */
    public final Lazy storeOwner;
    /**
     * Each delegate creates or fetches its view model on the first getValue and returns that same
     * instance afterwards.
     */
    public final ViewModelLazy mainViewModel$delegate;
    public final ViewModelLazy simpleViewModel$delegate;
    /**
     * connect, showNoConfigPrompt and onConnectionChanged set flags on this holder, and
     * HomeDialogs and AdLayers draw the prompts from them.
     */
    public final DialogState dialogState = new DialogState();
    /** The last delay measured through the connection, shown in the header. */
    public ConnectionTestResult testResult;
    /**
     * Assigned from the remembered DrawerState on every ScreenContent pass, so it is null until
     * the first composition. showScreen hands it to DrawerHost.
     */
    public DrawerState drawerState;
    /** The screen is resumed (connect-on-resume waits for it). */
    public final MutableStateRef<Boolean> resumed = new MutableStateRef<>(false);
    /** The running session's length and the app's traffic per second, for the details line. */
    public final MutableStateRef<Long> sessionTime = new MutableStateRef<>(null);
    /**
     * The traffic-speed effect fills these while the session runs. ConnectionDetails shows a null
     * value as zero bytes.
     */
    public final MutableStateRef<Long> txSpeed = new MutableStateRef<>(null);
    public final MutableStateRef<Long> rxSpeed = new MutableStateRef<>(null);
    /** The about links as last fetched. */
    public final MutableStateRef<Object> aboutLinks = new MutableStateRef<>(null);
    /** Asks for runtime permissions: the location permissions the home screen asks for once. */
    public final ActivityResultLauncher<String[]> notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
    });
    /** The system's VPN consent screen: once the user allows the VPN, the screen connects as it resumes. */
    public final ActivityResultLauncher<Intent> vpnConsentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Only an allowed consent requests the connection. A cancelled consent screen leaves
        // connectRequested as it was, so nothing starts.
        if (result.getResultCode() == RESULT_OK) {
            getSimpleViewModel().connectRequested.setValue(true);
        }
    });

    /**
     * Tones for the status line. Of these, only Warning changes behaviour in this class: it makes
     * the line a clickable retry.
     */
    public enum StatusTone {
        Warning,
        Active,
        Pending,
        Idle
    }

    public SimpleActivity() {
        storeOwner = LazyKt.lazy(this::getDefaultViewModelProviderFactory);
        // ViewModelLazy takes the store, factory and creation-extras producers in that order. The
        // byte given to each ActivityValueSupplier or ActivityActionRunner is passed to that class
        // as it stands.
        mainViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityValueSupplier(this, (byte)0), new ActivityActionRunner(this, (byte)0), new ActivityValueSupplier(this, (byte)1));
        simpleViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SimpleViewModel.class), new ActivityValueSupplier(this, (byte)3), new ActivityValueSupplier(this, (byte)2), new ActivityValueSupplier(this, (byte)4));
    }

    public final MainViewModel getMainViewModel() {
        return (MainViewModel)mainViewModel$delegate.getValue();
    }

    public final SimpleViewModel getSimpleViewModel() {
        return (SimpleViewModel)simpleViewModel$delegate.getValue();
    }

    /**
     * Returns the same SimpleViewModel as getSimpleViewModel, under a second name.
     */
    public final SimpleViewModel getViewModel() {
        return getSimpleViewModel();
    }

    /** The view-model store and creation extras under the names the view-model suppliers use. */
    public final ViewModelStore getStateStore() {
        return getViewModelStore();
    }

    public final CreationExtras getCreationExtras() {
        return getDefaultViewModelCreationExtras();
    }

    public final DialogState getDialogState() {
        return dialogState;
    }

    /**
     * Reads the flag from SimpleViewModel each time it is called. HomeEffects keys the connect
     * timeout on this value together with running.
     */
    public final boolean isConnecting() {
        return getSimpleViewModel().connecting.getValue();
    }

    /**
     * Writes straight to the view model's state, so any composable reading connecting recomposes.
     */
    public final void setConnecting(final boolean connecting) {
        getSimpleViewModel().connecting.setValue(connecting);
    }

    /** A server is selected and its profile is stored. */
    public final boolean hasActiveConfig() {
        // A stored id that has no stored profile counts as no config, the same as having no
        // selection.
        final String selected = AppContext.getSelectedServer();
        return selected != null && AppContext.getProfile(selected) != null;
    }

    /**
     * Only raises the flag; HomeDialogs draws the prompt on the next composition pass.
     */
    public final void showNoConfigPrompt() {
        dialogState.infoVisible.setValue(true);
    }

    /**
     * Loading and connecting share one flag, so clearing either one clears both.
     */
    public final void setLoading(final boolean loading) {
        setConnecting(loading);
    }

    /** Starts the VPN on the selected server; without the user's VPN consent the consent dialog shows instead. */
    public final void connect() {
        // VpnService.prepare returns null only when the app already holds VPN consent. Otherwise
        // connect raises the consent dialog and returns without marking the screen as connecting
        // or starting a session.
        if (VpnService.prepare(this) != null) {
            dialogState.consentDialogVisible.setValue(true);
            return;
        }
        // The connecting flag goes up before the session starts. The timeout effect keyed on
        // running and connecting therefore restarts on this change.
        setConnecting(true);
        SessionManager.start(this);
    }

    /** A remote config as loaded: its notice shows until it is closed. */
    public final void onConnectionChanged(final RemoteConfig config) {
        // A null or blank notice leaves the dialogs untouched. A non-blank one replaces the text
        // of any notice already shown and makes it visible.
        if (config.notice != null && !config.notice.isBlank()) {
            dialogState.shownNotice.setValue(config.notice);
            dialogState.noticeVisible.setValue(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after the superclass has resumed. The connect-on-resume effect is keyed on this flag
        // together with connectRequested.
        resumed.setValue(true);
    }

    @Override
    protected void onPause() {
        // Cleared before the superclass pauses, the reverse of the order in onResume.
        resumed.setValue(false);
        super.onPause();
    }

    /**
     * Boxes the boolean into a raw MutableStateRef for callers that hold the state without its
     * type.
     */
    public static void setStateValue(final MutableStateRef state, final boolean value) {
        state.setValue(value);
    }

    @Override
    public final void Content(final int changed, final UiComposer composer) {
        // The argument order differs: Content receives changed first, while ScreenContent takes
        // the composer first.
        ScreenContent(composer, changed);
    }

    /**
     * The drawer state, the composition's scope and the menu flags are remembered here; the
     * screen itself is SimpleActivityContent.
     */
    public final void ScreenContent(final UiComposer composer, final int changed) {
        composer.startRestartGroup(-1468730211);
        final CoroutineScope scope = composer.getScope();
        // rememberedValue reads the next slot in call order, and EMPTY marks the first pass, when
        // the drawer state is created once and stored. Every later remember in this group depends
        // on keeping this same order.
        Object drawer = composer.rememberedValue();
        if (drawer == ComposerEmpty.EMPTY) {
            // The drawer starts closed, and its confirm-state-change callback accepts every
            // change.
            drawer = new DrawerState(DrawerValue.Closed, (value) -> true);
            composer.updateRememberedValue(drawer);
        }
        drawerState = (DrawerState)drawer;
        // The drawer's flags, in the order MenuItemClickAction takes them through
        // SimpleActivityContent: the LAN page (entry 4; opening the drawer with the menu button sets
        // it too), the share sheet (entry 2) and the device dialog (entry 3).
        final MutableStateRef lanPageRequested = rememberFlag(composer);
        final MutableStateRef shareSheetVisible = rememberFlag(composer);
        final MutableStateRef deviceDialogVisible = rememberFlag(composer);
        // accountRequested is the account dialog's flag. SimpleActivityContent receives it so the
        // menu can set it, and AccountDialog reads it.
        final MutableStateRef accountRequested = rememberFlag(composer);
        // Runs once: the action itself guards on its started flag.
        new SimpleScreenAction(scope, rememberFlag(composer), this, (byte)1).invoke();
        // After the screen, the overlays follow in this group. AccountDialog emits an empty group
        // while its flag is false. DrawerScreens, HomeDialogs and AdLayers test their own flags,
        // and DrawerScreens also applies the window colours on every pass.
        new SimpleActivityContent(scope, lanPageRequested, shareSheetVisible, deviceDialogVisible, accountRequested, drawerState, this).invoke(composer, 0);
        DrawerScreens(lanPageRequested, shareSheetVisible, deviceDialogVisible, composer);
        // The account actions launch their coroutines in this composition scope.
        AccountDialog(accountRequested, composer.getScope(), composer);
        HomeDialogs(composer);
        AdLayers(composer);
        composer.endRestartGroup();
    }

    /**
     * A remembered Boolean state that starts false. Each call takes the next slot, so the calls in
     * a group must keep their order.
     */
    private static MutableStateRef rememberFlag(final UiComposer composer) {
        return rememberState(composer, false);
    }

    /**
     * The state is created only when the slot is EMPTY. Later passes return the stored object, so
     * initial has no effect after the first pass. A slot holding another type at this position
     * fails the cast.
     */
    private static MutableStateRef rememberState(final UiComposer composer, final Object initial) {
        Object state = composer.rememberedValue();
        if (state == ComposerEmpty.EMPTY) {
            state = new MutableStateRef<>(initial);
            composer.updateRememberedValue(state);
        }
        return (MutableStateRef)state;
    }

    /** The drawer, with the account card and menu, over the home screen. */
    public final void showScreen(final boolean active, final Function0 onOpenDrawer, final Function1 onMenuItemClick, final UiComposer composer, final int changed) {
        composer.startRestartGroup(1043127436);
        final CoroutineScope scope = composer.getScope();
        // Both collected values are state reads, so a new connection or provisioning state
        // recomposes this function and re-evaluates the effect keys in HomeEffects.
        final MutableStateRef connectionState = LifecycleStates.collectAsStateWithLifecycle(getMainViewModel().uiState, composer);
        final MutableStateRef provisionerState = LifecycleStates.collectAsStateWithLifecycle(ProvisioningStatus.INSTANCE.getState(), composer);
        HomeEffects(connectionState, provisionerState, composer);
        // The server list starts as an empty list on the first pass, and serverListLoadEffect
        // replaces it when the sheet opens.
        Object servers = composer.rememberedValue();
        if (servers == ComposerEmpty.EMPTY) {
            servers = new MutableStateRef<>(CollectionsKt.emptyList());
            composer.updateRememberedValue(servers);
        }
        // serversLoaded is the server sheet's visibility flag: HomeScreenContent receives it, and
        // ServerList takes it as its visible argument.
        final MutableStateRef serversLoaded = rememberFlag(composer);
        final String selected = AppContext.getSelectedServer();
        // An empty id counts as no selection, the same as null.
        final boolean serverSelected = selected != null && selected.length() > 0;
        // The drawer sheet receives a callback that pairs onMenuItemClick with the Account item,
        // along with the raw onMenuItemClick for the other entries.
        final AboutFooterContent sheet = new AboutFooterContent(new SimpleActionCallback(onMenuItemClick, ZackMenuItem.Account, (byte)1), this, active, onMenuItemClick);
        // testResult is a plain field, not state, so a new measurement shows only when something
        // else recomposes this function.
        final HomeScreenContent home = new HomeScreenContent(new ModifierSource(0.0f, 0.0f, 0.0f, 0.0f), this, testResult, serverSelected, composer.getScope(), connectionState, provisionerState, (MutableStateRef)servers, serversLoaded);
        DrawerHost.render(drawerState, sheet, new SimpleActivity$showScreen$1(onOpenDrawer, home), composer);
        // Composed after the drawer, and it draws only while serversLoaded is true.
        ServerList((MutableStateRef)servers, serversLoaded, connectionState, composer);
        composer.endRestartGroup();
    }

    /**
     * The free-server list, in a sheet over the screen while the server selector's flag is set. It
     * loads when it opens and on refresh; picking an entry selects that server and closes it.
     */
    public final void ServerList(final MutableStateRef servers, final MutableStateRef visible, final MutableStateRef connectionState, final UiComposer composer) {
        // The closed branch still opens and ends a replaceable group with its own key. Closing
        // therefore drops the open branch's remembered slots and effects, rather than letting the
        // two branches share slots.
        if (!(Boolean)visible.getValue()) {
            composer.startReplaceableGroup(-1702396513);
            composer.endReplaceableGroup(false);
            return;
        }
        composer.startReplaceableGroup(-1702305134);
        final CoroutineScope scope = composer.getScope();
        final MutableStateRef refreshing = rememberFlag(composer);
        // Keyed on Unit, so the load runs once each time the sheet enters composition. Closing and
        // reopening the sheet loads the list again.
        composer.launchedEffect(Unit.INSTANCE, new SimpleActivity$ServerList$1$1(this, servers, refreshing, null));
        // Each refresh press launches a new load in the composition scope, alongside any load
        // already running.
        final Function0 refresh = () -> BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimpleActivity$ServerList$1$1(this, servers, refreshing, null));
        final Function0 close = () -> {
            visible.setValue(false);
            return Unit.INSTANCE;
        };
        final AppSuspendCallback pick = new AppSuspendCallback(this, connectionState, servers, visible, (byte)6);
        // The banner slot is a free user's: neither premium nor with an active account.
        final boolean banner = !PremiumChecker.isPremium() && !AccountHandler.isActive();
        // The highlighted row comes from FreeServerManager's selected index, not from the selected
        // server id.
        BottomSheetBox.render(close, new ServerListContent((List)servers.getValue(), this, FreeServerManager.getSelectedIndex(), pick, banner, (Boolean)refreshing.getValue(), refresh, close), composer);
        composer.endReplaceableGroup(false);
    }

    /** The drawer's subtitle: the account's plan while there is one. */
    public final void DrawerSubtitle(final int changed, final UiComposer composer) {
        final PlanInfo plan = getSimpleViewModel().plan.getValue();
        final String subtitle = (plan != null) ? planUsage(plan) : StringResources.stringResource(R.string.zack_drawer_subtitle, composer);
        TextUtil.text(subtitle, null, ((ColorPalette)composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
    }

    public final void ConnectionHeader(final boolean running, final ConnectionTestResult result, final UiComposer composer, final int changed) {
        // Shows a lock icon while running and a globe otherwise. The delay text appears only while
        // running and once a test result exists.
        IconImage.render(IconImage.painterResource(running ? R.drawable.ic_lock_24dp : R.drawable.ic_globe_24dp, 0, composer), null, null, 0L, composer, 48, 12);
        if (running && result != null) {
            TextUtil.text(result.displayText(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        }
    }

    public final void StatusLine(final String text, final StatusTone tone, final UiComposer composer, final int changed) {
        // startRestartGroup returns the composer used for everything inside this group.
        final UiComposer restart = composer.startRestartGroup(-1630231453);
        // A warning (setup failed, running or no server) is also the panel that retries: refresh everything.
        final UiModifier panel = (tone == StatusTone.Warning) ? ModifierFactory.clickableWithDefaults(ModifierCompanion.INSTANCE, true, null, new RefreshEverythingAction(this), 0) : ModifierCompanion.INSTANCE;
        SurfaceBox.render(panel, panelShape, 0L, 0L, 0.0f, 0.0f, new SimpleActivity$StatusLine$1(text), restart, 0, 124);
        // endRestartGroup returns null when the group cannot be invalidated. Otherwise the scope
        // receives a lambda that recomposes only this line, with the same text, tone and changed
        // mask.
        final ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SimpleStatusContent(this, text, tone, changed));
        }
    }

    /** StatusLine under the name its restart lambda calls. */
    public final void statusChip(final String text, final StatusTone tone, final UiComposer composer, final int changed) {
        StatusLine(text, tone, composer, changed);
    }

    public final void ConnectionDetails(final boolean running, final UiComposer composer, final int changed) {
        final String text = StringResources.stringResource(running ? R.string.zack_details_running : R.string.zack_details_idle, composer);
        TextUtil.text(text, null, ((ColorPalette)composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
        // sessionTime is in milliseconds, while formatElapsedTime takes seconds: 3725000 ms
        // becomes 3725 s and shows as 1:02:05.
        final Long time = sessionTime.getValue();
        if (running && time != null) {
            // Both rates are bytes per second, shown as short file sizes. Before the first sample
            // a null rate is shown as 0 bytes.
            final String details = getString(R.string.zack_session_details, DateUtils.formatElapsedTime(time / 1000L), Formatter.formatShortFileSize(this, orZero(txSpeed.getValue())), Formatter.formatShortFileSize(this, orZero(rxSpeed.getValue())));
            TextUtil.text(details, null, ((ColorPalette)composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
        }
    }

    /**
     * Unboxes a nullable Long, with 0 for null.
     */
    private static long orZero(final Long value) {
        return (value != null) ? value : 0L;
    }

    /** The announcement, a newer version and the refresh control (busy while everything refreshes). */
    public final void InfoSection(final int changed, final UiComposer composer) {
        final SimpleViewModel model = getSimpleViewModel();
        final String announcement = model.announcementState.getValue();
        // A blank announcement is hidden, and any other is shown trimmed.
        if (announcement != null && !announcement.isBlank()) {
            TextUtil.text(announcement.trim(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        }
        // Only an Available update status adds the line, formatted with that status's version.
        if (model.updateState.getValue() instanceof UpdateStatus.Available) {
            final String update = StringResources.formattedStringResource(R.string.zack_update_available, new Object[] { ((UpdateStatus.Available)model.updateState.getValue()).getVersion() }, composer);
            TextUtil.text(update, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        }
        final boolean refreshing = model.refreshing.getValue();
        // While a refresh runs, the button shows the busy label and is disabled, so this button
        // cannot start a second refresh.
        DialogButton(refreshing ? R.string.zack_refreshing_everything : R.string.zack_refresh_everything, !refreshing, new RefreshEverythingAction(this), composer);
        // The carousel receives the shared promoState, which the HomeEffects fetch replaces.
        PromoCarouselKt.PromoCarousel(promoState, composer);
    }

    public final void ServerSelector(final List servers, final String selectedServer, final String testLabel, final boolean enabled, final kotlin.jvm.functions.Function0 onClick, final UiComposer composer, final int changed) {
        // The selected server shows by its name.
        final ProfileItem profile = (selectedServer != null) ? AppContext.getProfile(selectedServer) : null;
        // A selected id without a stored profile falls back to the pick-a-server label, the same
        // as having no selection.
        final String label = (profile != null) ? profile.getRemarks() : StringResources.stringResource(R.string.zack_servers_pick, composer);
        SurfaceBox.render(ModifierFactory.clickableWithDefaults(Sizing.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), enabled, null, onClick, 0), panelShape, 0L, 0L, 0.0f, 0.0f, new SimpleActivity$StatusLine$1(label), composer, 0, 124);
        // The test label line shows only when a label is passed.
        if (testLabel != null) {
            TextUtil.text(testLabel, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        }
        ListUtils.spacer(composer, Sizing.height(ModifierCompanion.INSTANCE, 8.0f));
    }

    public final void FooterSection(final int changed, final UiComposer composer) {
        final String footer = StringResources.stringResource(R.string.zack_home_footer, composer);
        TextUtil.text(footer, null, ((ColorPalette)composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale)composer.consume(LocalTypography.KEY)).captionStyle, composer, 0, 0, 131066);
    }

    /**
     * The drawer's screens, each while its flag is set: settings, the share sheet and the device
     * dialog; the LAN page loads in its own service. The theme's window colours apply on every pass.
     */
    public final void DrawerScreens(final MutableStateRef lanPageRequested, final MutableStateRef shareSheetVisible, final MutableStateRef deviceDialogVisible, final UiComposer composer) {
        composer.startReplaceableGroup(-1301488214);
        final String nightMode = (String)LifecycleStates.collectAsStateWithLifecycle(ThemePreferences.uiModeNightState, composer).getValue();
        final boolean dynamicColor = (Boolean)LifecycleStates.collectAsStateWithLifecycle(ThemePreferences.dynamicColorState, composer).getValue();
        // The system's night setting is read from the current configuration's night bits on every
        // pass.
        final boolean systemNight = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Night mode "0" follows the system, "1" is light and "2" dark (UiModeManager's modes).
        final boolean dark = "2".equals(nightMode) || ("0".equals(nightMode) && systemNight);
        // Light mode, and system mode on a light system, keep the palette the composition
        // provides; dark mode takes the fixed DARK palette.
        ColorPalette palette = dark ? ColorPalette.DARK : (ColorPalette)composer.consume(LocalColorPalette.KEY);
        // getColor returns an ARGB int. The line below masks it to 32 unsigned bits and shifts it
        // into the top half of a long, so 0xFF112233 becomes 0xFF11223300000000.
        if (dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The system's own neutral tone for the surface (Android 12's dynamic colours).
            final long surface = (getColor(dark ? android.R.color.system_neutral1_900 : android.R.color.system_neutral1_10) & 0xFFFFFFFFL) << 32;
            // Only the surface entry is replaced; the other four are kept from the palette chosen
            // above.
            palette = new ColorPalette(palette.secondaryText, palette.cardBackground, palette.onSurface, palette.outlineVariant, surface);
        }
        // The composition's own view, as LocalView gives it.
        new DrawerActions(((ViewGroup)findViewById(android.R.id.content)).getChildAt(0), palette, new MutableStateRef<Object>(dark), (byte)14).invoke();
        // The request is consumed before the service starts. Although this function runs on every
        // pass, one request starts the service only once.
        if ((Boolean)lanPageRequested.getValue()) {
            lanPageRequested.setValue(false);
            startService(new Intent(this, LanPageLoader.class).putExtra("lanIp", LanPageLoader.lanAddress()));
        }
        // The settings flag lives in SimpleViewModel, unlike the share and device flags, which
        // ScreenContent remembers.
        if (getSimpleViewModel().showSettings.getValue()) {
            SettingsScreen(nightMode, dynamicColor, composer);
        }
        if ((Boolean)shareSheetVisible.getValue()) {
            final String guid = AppContext.getSelectedServer();
            final ProfileItem profile = (guid == null) ? null : AppContext.getProfile(guid);
            // No selection, or a selection without a stored profile, gives empty share text, and
            // then the sheet shows only its title and Close. The profile is only dereferenced when
            // the text is non-empty.
            final String text = (profile == null) ? "" : ServerListActions.getShareText(guid);
            final Function0 close = () -> {
                shareSheetVisible.setValue(false);
                return Unit.INSTANCE;
            };
            BottomSheetBox.render(close, (scope, c, f) -> {
                TextUtil.text(StringResources.stringResource(R.string.zack_menu_share, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                if (!text.isEmpty()) {
                    final ShareEntry entry = new ShareEntry(profile.getRemarks(), text);
                    DialogButton(entry.label, true, new DrawerActions(close, this, entry, (byte)11), composer);
                }
                DialogButton(R.string.zack_close, true, close, composer);
                return Unit.INSTANCE;
            }, composer);
        }
        if ((Boolean)deviceDialogVisible.getValue()) {
            // The device id is read again on every pass while the dialog shows.
            final String deviceId = DeviceIdentity.INSTANCE.deviceId();
            final Function0 close = () -> {
                deviceDialogVisible.setValue(false);
                return Unit.INSTANCE;
            };
            DialogBox.render(close, (c, f) -> {
                TextUtil.text(StringResources.stringResource(R.string.zack_device_id, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                TextUtil.text(deviceId, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                DialogButton(R.string.zack_device_copy, true, new DrawerActions(this, deviceId, this, (byte)13), composer);
                DialogButton(R.string.zack_close, true, close, composer);
                return Unit.INSTANCE;
            }, composer);
        }
        composer.endReplaceableGroup(false);
    }

    /** Settings (drawer entry 0): what ThemePreferences keeps, and the app's files access page. */
    private void SettingsScreen(final String nightMode, final boolean dynamicColor, final UiComposer composer) {
        final Function0 close = () -> {
            getSimpleViewModel().showSettings.setValue(false);
            return Unit.INSTANCE;
        };
        DialogBox.render(close, (c, f) -> {
            TextUtil.text(StringResources.stringResource(R.string.zack_menu_settings, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            // Label index i doubles as the stored mode, 0, 1 or 2, which are the same strings
            // DrawerScreens compares against.
            final int[] labels = {R.string.zack_settings_night_system, R.string.zack_settings_night_light, R.string.zack_settings_night_dark};
            for (int i = 0; i < labels.length; i++) {
                final String mode = String.valueOf(i);
                SettingRow(StringResources.stringResource(labels[i], composer), mode.equals(nightMode), () -> {
                    // The choice is written to storage first and then set on ThemePreferences.
                    AppContext.getStorage().encode("pref_ui_mode_night", mode);
                    ThemePreferences.uiModeNight.setValue(mode);
                    return Unit.INSTANCE;
                }, composer);
            }
            // The row toggles the value captured when it was composed: it stores the negation of
            // dynamicColor and publishes it.
            SettingRow(StringResources.stringResource(R.string.zack_settings_dynamic_color, composer), dynamicColor, () -> {
                AppContext.getStorage().encode("pref_dynamic_color", !dynamicColor);
                ThemePreferences.dynamicColor.setValue(!dynamicColor);
                return Unit.INSTANCE;
            }, composer);
            DialogButton(R.string.zack_settings_files, true, new AppActionRunner(this, this), composer);
            DialogButton(R.string.zack_close, true, close, composer);
            return Unit.INSTANCE;
        }, composer);
    }

    /**
     * The row and its switch share onClick, so a tap on either runs the same action.
     */
    private static void SettingRow(final String label, final boolean checked, final Function0 onClick, final UiComposer composer) {
        SurfaceBox.render(ModifierFactory.clickableWithDefaults(ModifierCompanion.INSTANCE, true, null, onClick, 0), panelShape, 0L, 0L, 0.0f, 0.0f, (c, f) -> {
            TextUtil.text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            SwitchBox.render(checked, onClick, true, null, composer);
            return Unit.INSTANCE;
        }, composer, 0, 124);
    }

    // Ads: the timed prompt, the interstitial overlay and the promo carousel's index.

    /** The interstitial overlay shows: the user went on from the ad prompt. */
    public final MutableStateRef<Boolean> adOverlayVisible = new MutableStateRef<>(false);
    /** The promo carousel's index (a PromoIndex): the stored one until the promo is fetched again. */
    public final MutableStateRef<Object> promoState = new MutableStateRef<>(ZackPromo.INSTANCE.bundledIndex());
    /**
     * A single callback serves as both close arguments of the ad overlay, and it only hides the
     * overlay.
     */
    private final Function0 closeAd = () -> {
        adOverlayVisible.setValue(false);
        return Unit.INSTANCE;
    };

    /** The user took the ad prompt: the interstitial shows one of the remote config's ad pages. */
    public final void proceedWithAd() {
        adOverlayVisible.setValue(true);
    }

    /** Over the screen: the timed ad prompt (continue: mode 6, cancel: mode 7), then the interstitial. */
    public final void AdLayers(final UiComposer composer) {
        if (dialogState.timedPromptVisible.getValue()) {
            composer.startReplaceableGroup(1739419431);
            // remember keeps the continue and cancel runners as the same objects across
            // recompositions while the prompt stays composed.
            final Function0 onContinue = composer.remember(() -> new ActivityActionRunner(this, (byte)6));
            final Function0 onCancel = composer.remember(() -> new ActivityActionRunner(this, (byte)7));
            // Dismissed (a tap outside, back): mode 8.
            DialogBox.render(new ActivityActionRunner(this, (byte)8), (c, ch) -> {
                final UiComposer dialog = (UiComposer)c;
                TextUtil.text(StringResources.stringResource(R.string.zack_ad_prompt_title, dialog), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, dialog, 0, 0, 262142);
                TextUtil.text(StringResources.stringResource(R.string.zack_ad_prompt_text, dialog), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, dialog, 0, 0, 262142);
                DialogButton(R.string.zack_ad_continue, true, onContinue, dialog);
                DialogButton(R.string.zack_ad_cancel, true, onCancel, dialog);
                return Unit.INSTANCE;
            }, composer);
            composer.endReplaceableGroup(false);
        }
        if (adOverlayVisible.getValue()) {
            composer.startReplaceableGroup(1739421117);
            // remember keeps adPageUrl's first result, so one page URL is used for as long as the
            // overlay stays composed; the next showing chooses again.
            ZackAdOverlayKt.ZackAdOverlay(composer.remember(ZackAdOverlayKt::adPageUrl), closeAd, closeAd, composer);
            composer.endReplaceableGroup(false);
        }
    }

    /** The home screen's effects, each started again when its key changes. */
    public final void HomeEffects(final MutableStateRef connectionState, final MutableStateRef provisionerState, final UiComposer composer) {
        composer.startReplaceableGroup(-1148112640);
        final SimpleViewModel model = getSimpleViewModel();
        // The connection state is read once per pass, and the effect keys below come from that
        // snapshot.
        final SettingsState state = (SettingsState)connectionState.getValue();
        // Unit-keyed effects start once and run for as long as this group stays composed.
        composer.launchedEffect(Unit.INSTANCE, new SimpleActivity$HomeEffects$1(this, null));
        composer.launchedEffect(Unit.INSTANCE, new SimpleActivity$HomeEffects$2(this, null));
        // refreshing is captured only when the provisioning state changes. A change to refreshing
        // alone does not restart this effect.
        composer.launchedEffect(provisionerState.getValue(), new SimpleActivity$HomeEffects$3(model.refreshing.getValue(), this, provisionerState, null));
        // Keyed on the failure count, so each new failure runs clearConnectRequest once.
        composer.launchedEffect(state.failureCount, new SimpleActivity$HomeEffects$4(this, null));
        // A list key restarts the effect when either value changes, for example when running turns
        // true or connecting turns false.
        composer.launchedEffect(Arrays.asList(state.running, isConnecting()), new SimpleActivity$HomeEffects$5(this, connectionState, null));
        // The effect restarts when either the request or the resume flag changes, and it captures
        // this pass's resumed value with it.
        composer.launchedEffect(Arrays.asList(model.connectRequested.getValue(), resumed.getValue()), new SimpleActivity$HomeEffects$6(this, resumed.getValue(), connectionState, null));
        // The clock and the traffic effect share the running key, so both restart together
        // whenever running changes.
        composer.launchedEffect(state.running, new SimpleActivity$HomeEffects$7(state.running, sessionTime, null));
        composer.launchedEffect(state.running, new SimpleActivity$HomeEffects$8(state.running, txSpeed, rxSpeed, null));
        composer.launchedEffect(Unit.INSTANCE, new SimpleActivity$HomeEffects$9(this, null));
        composer.launchedEffect(Unit.INSTANCE, new SimpleActivity$HomeEffects$10(aboutLinks, promoState, null));
        // The account status is read as a plain value, so the premium re-check runs again only
        // when a later recomposition finds the status changed.
        composer.launchedEffect(AccountHandler.isActive(), new SimpleActivity$HomeEffects$11(this, null));
        composer.endReplaceableGroup(false);
    }

    /**
     * The account dialog while its flag is set (the drawer's account card or entry): an active
     * account's plan, plan refresh and sign-out, else the code field and activate; busy while one
     * runs, with the failure message of the last activation.
     */
    public final void AccountDialog(final MutableStateRef visible, final CoroutineScope scope, final UiComposer composer) {
        // As in ServerList, the closed branch keeps its own empty group.
        if (!(Boolean)visible.getValue()) {
            composer.startReplaceableGroup(-407823501);
            composer.endReplaceableGroup(false);
            return;
        }
        composer.startReplaceableGroup(-407723118);
        // The code, busy flag and message live only while the dialog is open. Closing drops them,
        // so the next opening starts with an empty code and no message.
        final MutableStateRef code = rememberState(composer, "");
        final MutableStateRef busy = rememberFlag(composer);
        final MutableStateRef message = rememberState(composer, null);
        final Function0 dismiss = () -> {
            visible.setValue(false);
            return Unit.INSTANCE;
        };
        // working, plan and signedIn are read before the dialog content is built, so the content
        // shows this pass's values.
        final boolean working = (Boolean)busy.getValue();
        final PlanInfo plan = getSimpleViewModel().plan.getValue();
        final boolean signedIn = AccountHandler.isActive();
        DialogBox.render(dismiss, (c, f) -> {
            TextUtil.text(StringResources.stringResource(R.string.zack_menu_account, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            if (plan != null) {
                TextUtil.text(planUsage(plan), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            }
            if (signedIn) {
                // AccountDialogAction kind 2 refreshes the plan, and kind 1 signs out and also
                // receives dismiss. Both buttons are disabled while an action runs.
                DialogButton(R.string.zack_account_refresh_plan, !working, new AccountDialogAction(scope, busy, this, this, (byte)2), composer);
                DialogButton(R.string.zack_account_sign_out, !working, new AccountDialogAction(scope, busy, this, dismiss, (byte)1), composer);
            }
            else {
                // The code field is disabled while an action runs, and each edit is written back
                // to the remembered code.
                TextFieldBox.render((String)code.getValue(), value -> {
                    code.setValue(value);
                    return Unit.INSTANCE;
                }, StringResources.stringResource(R.string.zack_account_code, composer), !working, composer);
                // message holds a string resource id; null shows no line.
                if (message.getValue() != null) {
                    TextUtil.text(StringResources.stringResource((Integer)message.getValue(), composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                DialogButton(R.string.zack_account_activate, !working, new AccountDialogConfirmAction(scope, busy, message, this, this, dismiss, code), composer);
            }
            if (working) {
                TextUtil.text(StringResources.stringResource(R.string.zack_account_working, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            }
            // Cancel is disabled while an action runs, but the dialog's own dismiss request still
            // closes it.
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
                new AppLambdaDispatcher((byte)1).invoke(composer, 0);
                DialogButton(R.string.zack_vpn_consent_settings, true, new ActivityActionRunner(this, (byte)14), composer);
                DialogButton(android.R.string.cancel, true, new ActivityActionRunner(this, (byte)15), composer);
                return Unit.INSTANCE;
            }, composer);
        }
        final String notice = dialogState.shownNotice.getValue();
        // The notice dialog needs both the visible flag and a non-null text.
        if (dialogState.noticeVisible.getValue() && notice != null) {
            DialogBox.render(new ActivityActionRunner(this, (byte)3), (c, f) -> {
                new AppLambdaDispatcher((byte)2).invoke(composer, 0);
                TextUtil.text(notice, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                DialogButton(android.R.string.ok, true, new ActivityActionRunner(this, (byte)12), composer);
                return Unit.INSTANCE;
            }, composer);
        }
    }

    private String planUsage(final PlanInfo plan) {
        // Both values are byte counts, formatted as short file sizes before they fill the
        // plan-usage string.
        return getString(R.string.zack_plan_usage, Formatter.formatShortFileSize(this, plan.getUsed()), Formatter.formatShortFileSize(this, plan.getTotal()));
    }

    /**
     * Resolves the label resource, then draws the same panel as the String overload.
     */
    private static void DialogButton(final int label, final boolean enabled, final Function0 onClick, final UiComposer composer) {
        DialogButton(StringResources.stringResource(label, composer), enabled, onClick, composer);
    }

    private static void DialogButton(final String label, final boolean enabled, final Function0 onClick, final UiComposer composer) {
        // A button is a clickable, panel-shaped surface holding one line of text; when enabled is
        // false it ignores clicks.
        SurfaceBox.render(ModifierFactory.clickableWithDefaults(ModifierCompanion.INSTANCE, enabled, null, onClick, 0), panelShape, 0L, 0L, 0.0f, 0.0f, new SimpleActivity$StatusLine$1(label), composer, 0, 124);
    }
}
