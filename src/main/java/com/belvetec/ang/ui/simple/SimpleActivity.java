package com.belvetec.ang.ui.simple;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.lifecycle.ViewModelLazy;

import com.belvetec.ang.dto.ConnectionTestResult;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.handler.DeviceIdentity;
import com.belvetec.ang.handler.ZackPromo;
import com.belvetec.ang.handler.ProvisioningStatus;
import com.belvetec.ang.ui.main.MainViewModel;
import com.zack.vpn.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;

import unnamed.ActivityActionRunner;
import unnamed.ActivityValueProvider;
import unnamed.ActivityValueSupplier;
import unnamed.AppActionRunner;
import unnamed.AppContext;
import unnamed.ColorPalette;
import unnamed.ComposerEmpty;
import unnamed.ContinuationCallback;
import unnamed.ContextHost;
import unnamed.CornerShape;
import unnamed.DialogState;
import unnamed.DrawerActions;
import unnamed.DrawerHost;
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
import unnamed.Sizing;
import unnamed.SimpleActivityContent;
import unnamed.StringResources;
import unnamed.SurfaceBox;
import unnamed.SwitchBox;
import unnamed.TextUtil;
import unnamed.ThemePreferences;
import unnamed.TypeScale;
import unnamed.UiComposer;

/**
 * The app's one screen: the home screen with the connect switch, under the drawer menu.
 */
public final class SimpleActivity extends ContextHost {
    public static final CornerShape promoCornerRadius = new CornerShape();
    public static final CornerShape panelShape = new CornerShape();

    public final Lazy storeOwner;
    public final ViewModelLazy mainViewModel$delegate;
    public final ViewModelLazy simpleViewModel$delegate;
    public final DialogState dialogState = new DialogState();
    /** The last delay measured through the connection, shown in the header. */
    public ConnectionTestResult testResult;
    public DrawerState drawerState;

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
        // The drawer's flags, in the order MenuItemClickAction takes them through
        // SimpleActivityContent: the LAN page (entry 4; opening the drawer with the menu button sets
        // it too), the share sheet (entry 2) and the device dialog (entry 3).
        final MutableStateRef lanPageRequested = rememberFlag(composer);
        final MutableStateRef shareSheetVisible = rememberFlag(composer);
        final MutableStateRef deviceDialogVisible = rememberFlag(composer);
        final MutableStateRef accountRequested = rememberFlag(composer);
        // Runs once: the action itself guards on its started flag.
        new SimpleScreenAction(scope, rememberFlag(composer), this, (byte)1).invoke();
        new SimpleActivityContent(scope, lanPageRequested, shareSheetVisible, deviceDialogVisible, accountRequested, drawerState, this).invoke(composer, 0);
        DrawerScreens(lanPageRequested, shareSheetVisible, deviceDialogVisible, composer);
        AdLayers(composer);
        composer.endRestartGroup();
    }

    private static MutableStateRef rememberFlag(final UiComposer composer) {
        Object flag = composer.rememberedValue();
        if (flag == ComposerEmpty.EMPTY) {
            flag = new MutableStateRef<>(false);
            composer.updateRememberedValue(flag);
        }
        return (MutableStateRef)flag;
    }

    /** The drawer, with the account card and menu, over the home screen. */
    public final void showScreen(final boolean active, final ActivityValueProvider onOpenDrawer, final ContinuationCallback onMenuItemClick, final UiComposer composer, final int changed) {
        composer.startRestartGroup(1043127436);
        final CoroutineScope scope = composer.getScope();
        final MutableStateRef connectionState = LifecycleStates.collectAsStateWithLifecycle(getMainViewModel().uiState, composer);
        final MutableStateRef provisionerState = LifecycleStates.collectAsStateWithLifecycle(ProvisioningStatus.INSTANCE.getState(), composer);
        Object servers = composer.rememberedValue();
        if (servers == ComposerEmpty.EMPTY) {
            servers = new MutableStateRef<>(CollectionsKt.emptyList());
            composer.updateRememberedValue(servers);
        }
        final MutableStateRef serversLoaded = rememberFlag(composer);
        final String selected = AppContext.getSelectedServer();
        final boolean serverSelected = selected != null && selected.length() > 0;
        final AboutFooterContent sheet = new AboutFooterContent(new SimpleActionCallback(onMenuItemClick, ZackMenuItem.Account, (byte)1), this, active, onMenuItemClick);
        final HomeScreenContent home = new HomeScreenContent(new ModifierSource(0.0f, 0.0f, 0.0f, 0.0f), this, testResult, serverSelected, scope, connectionState, provisionerState, (MutableStateRef)servers, serversLoaded);
        DrawerHost.render(drawerState, sheet, new SimpleActivity$showScreen$1(onOpenDrawer, home), composer);
        composer.endRestartGroup();
    }

    public final void DrawerSubtitle(final int changed, final UiComposer composer) {
        final String subtitle = StringResources.stringResource(R.string.zack_drawer_subtitle, composer);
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
        SurfaceBox.render(ModifierCompanion.INSTANCE, panelShape, 0L, 0L, 0.0f, 0.0f, new SimpleActivity$StatusLine$1(text), restart, 0, 124);
        final ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SimpleStatusContent(this, text, tone, changed));
        }
    }

    public final void ConnectionDetails(final boolean running, final UiComposer composer, final int changed) {
        final String text = StringResources.stringResource(running ? R.string.zack_details_running : R.string.zack_details_idle, composer);
        TextUtil.text(text, null, ((ColorPalette)composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
    }

    public final void InfoSection(final int changed, final UiComposer composer) {
        PromoCarouselKt.PromoCarousel(promoState, composer);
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

    /**
     * The drawer's screens, each while its flag is set: settings, the share sheet and the device
     * dialog; the LAN page loads in its own service. The theme's window colours apply on every pass.
     */
    public final void DrawerScreens(final MutableStateRef lanPageRequested, final MutableStateRef shareSheetVisible, final MutableStateRef deviceDialogVisible, final UiComposer composer) {
        composer.startReplaceableGroup(-1301488214);
        final String nightMode = (String)LifecycleStates.collectAsStateWithLifecycle(ThemePreferences.uiModeNightState, composer).getValue();
        final boolean dynamicColor = (Boolean)LifecycleStates.collectAsStateWithLifecycle(ThemePreferences.dynamicColorState, composer).getValue();
        final boolean systemNight = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Night mode "0" follows the system, "1" is light and "2" dark (UiModeManager's modes).
        final boolean dark = "2".equals(nightMode) || ("0".equals(nightMode) && systemNight);
        ColorPalette palette = dark ? ColorPalette.DARK : (ColorPalette)composer.consume(LocalColorPalette.KEY);
        if (dynamicColor && Build.VERSION.SDK_INT >= 31) {
            // The system's own neutral tone for the surface (Android 12's dynamic colours).
            final long surface = (getColor(dark ? android.R.color.system_neutral1_900 : android.R.color.system_neutral1_10) & 0xFFFFFFFFL) << 32;
            palette = new ColorPalette(palette.secondaryText, palette.cardBackground, surface);
        }
        // The composition's own view, as LocalView gives it.
        new DrawerActions(((ViewGroup)findViewById(android.R.id.content)).getChildAt(0), palette, new MutableStateRef<Object>(dark), (byte)14).invoke();
        if ((Boolean)lanPageRequested.getValue()) {
            lanPageRequested.setValue(false);
            startService(new Intent(this, LanPageLoader.class).putExtra("lanIp", LanPageLoader.lanAddress()));
        }
        if (getSimpleViewModel().showSettings.getValue()) {
            SettingsScreen(nightMode, dynamicColor, composer);
        }
        if ((Boolean)shareSheetVisible.getValue()) {
            final String guid = AppContext.getSelectedServer();
            final ProfileItem profile = (guid == null) ? null : AppContext.getProfile(guid);
            final String text = (profile == null) ? "" : ServerListActions.getShareText(guid);
            final ActivityValueProvider close = () -> {
                shareSheetVisible.setValue(false);
                return Unit.INSTANCE;
            };
            SurfaceBox.render(ModifierCompanion.INSTANCE, panelShape, 0L, 0L, 0.0f, 0.0f, (c, f) -> {
                TextUtil.text(StringResources.stringResource(R.string.zack_menu_share, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                if (!text.isEmpty()) {
                    final ShareEntry entry = new ShareEntry(profile.getRemarks(), text);
                    ScreenButton(entry.label, new DrawerActions(close, this, entry, (byte)11), composer);
                }
                ScreenButton(StringResources.stringResource(R.string.zack_close, composer), close, composer);
                return Unit.INSTANCE;
            }, composer, 0, 124);
        }
        if ((Boolean)deviceDialogVisible.getValue()) {
            final String deviceId = DeviceIdentity.INSTANCE.deviceId();
            SurfaceBox.render(ModifierCompanion.INSTANCE, panelShape, 0L, 0L, 0.0f, 0.0f, (c, f) -> {
                TextUtil.text(StringResources.stringResource(R.string.zack_device_id, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                TextUtil.text(deviceId, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                ScreenButton(StringResources.stringResource(R.string.zack_device_copy, composer), new DrawerActions(this, deviceId, this, (byte)13), composer);
                ScreenButton(StringResources.stringResource(R.string.zack_close, composer), () -> {
                    deviceDialogVisible.setValue(false);
                    return Unit.INSTANCE;
                }, composer);
                return Unit.INSTANCE;
            }, composer, 0, 124);
        }
        composer.endReplaceableGroup(false);
    }

    /** Settings (drawer entry 0): what ThemePreferences keeps, and the app's files access page. */
    private void SettingsScreen(final String nightMode, final boolean dynamicColor, final UiComposer composer) {
        SurfaceBox.render(ModifierCompanion.INSTANCE, panelShape, 0L, 0L, 0.0f, 0.0f, (c, f) -> {
            TextUtil.text(StringResources.stringResource(R.string.zack_menu_settings, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            final int[] labels = {R.string.zack_settings_night_system, R.string.zack_settings_night_light, R.string.zack_settings_night_dark};
            for (int i = 0; i < labels.length; i++) {
                final String mode = String.valueOf(i);
                SettingRow(StringResources.stringResource(labels[i], composer), mode.equals(nightMode), () -> {
                    AppContext.getStorage().encode("pref_ui_mode_night", mode);
                    ThemePreferences.uiModeNight.setValue(mode);
                    return Unit.INSTANCE;
                }, composer);
            }
            SettingRow(StringResources.stringResource(R.string.zack_settings_dynamic_color, composer), dynamicColor, () -> {
                AppContext.getStorage().encode("pref_dynamic_color", !dynamicColor);
                ThemePreferences.dynamicColor.setValue(!dynamicColor);
                return Unit.INSTANCE;
            }, composer);
            ScreenButton(StringResources.stringResource(R.string.zack_settings_files, composer), new AppActionRunner(this, this), composer);
            ScreenButton(StringResources.stringResource(R.string.zack_close, composer), () -> {
                getSimpleViewModel().showSettings.setValue(false);
                return Unit.INSTANCE;
            }, composer);
            return Unit.INSTANCE;
        }, composer, 0, 124);
    }

    private static void SettingRow(final String label, final boolean checked, final Function0 onClick, final UiComposer composer) {
        SurfaceBox.render(ModifierFactory.clickableWithDefaults(ModifierCompanion.INSTANCE, true, null, onClick, 0), panelShape, 0L, 0L, 0.0f, 0.0f, (c, f) -> {
            TextUtil.text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            SwitchBox.render(checked, onClick, true, null, composer);
            return Unit.INSTANCE;
        }, composer, 0, 124);
    }

    private static void ScreenButton(final String label, final Function0 onClick, final UiComposer composer) {
        SurfaceBox.render(ModifierFactory.clickableWithDefaults(ModifierCompanion.INSTANCE, true, null, onClick, 0), panelShape, 0L, 0L, 0.0f, 0.0f, new SimpleActivity$StatusLine$1(label), composer, 0, 124);
    }

    // Ads: the timed prompt, the interstitial overlay and the promo carousel's index.

    /** The interstitial overlay shows: the user went on from the ad prompt. */
    public final MutableStateRef<Boolean> adOverlayVisible = new MutableStateRef<>(false);
    /** The promo carousel's index (a PromoIndex): the stored one until the promo is fetched again. */
    public final MutableStateRef<Object> promoState = new MutableStateRef<>(ZackPromo.INSTANCE.bundledIndex());
    private final ActivityValueProvider closeAd = () -> {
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
            final ActivityValueProvider onContinue = composer.remember(() -> new ActivityActionRunner(this, (byte)6));
            final ActivityValueProvider onCancel = composer.remember(() -> new ActivityActionRunner(this, (byte)7));
            SurfaceBox.render(ModifierCompanion.INSTANCE, panelShape, 0L, 0L, 0.0f, 0.0f, (c, ch) -> {
                final UiComposer dialog = (UiComposer)c;
                TextUtil.text(StringResources.stringResource(R.string.zack_ad_prompt_title, dialog), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, dialog, 0, 0, 262142);
                TextUtil.text(StringResources.stringResource(R.string.zack_ad_prompt_text, dialog), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, dialog, 0, 0, 262142);
                SurfaceBox.render(ModifierFactory.clickableWithDefaults(ModifierCompanion.INSTANCE, true, null, onContinue, 0), panelShape, 0L, 0L, 0.0f, 0.0f, new SimpleActivity$StatusLine$1(StringResources.stringResource(R.string.zack_ad_continue, dialog)), dialog, 0, 124);
                SurfaceBox.render(ModifierFactory.clickableWithDefaults(ModifierCompanion.INSTANCE, true, null, onCancel, 0), panelShape, 0L, 0L, 0.0f, 0.0f, new SimpleActivity$StatusLine$1(StringResources.stringResource(R.string.zack_ad_cancel, dialog)), dialog, 0, 124);
                return Unit.INSTANCE;
            }, composer, 0, 124);
            composer.endReplaceableGroup(false);
        }
        if (adOverlayVisible.getValue()) {
            composer.startReplaceableGroup(1739421117);
            ZackAdOverlayKt.ZackAdOverlay(composer.remember(ZackAdOverlayKt::adPageUrl), closeAd, closeAd, composer);
            composer.endReplaceableGroup(false);
        }
    }
}
