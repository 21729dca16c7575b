package com.belvetec.ang.ui.simple;

import android.os.Bundle;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.lifecycle.ViewModelLazy;

import com.belvetec.ang.dto.ConnectionTestResult;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.handler.ProvisioningStatus;
import com.belvetec.ang.ui.main.MainViewModel;
import com.zack.vpn.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import unnamed.ActivityActionRunner;
import unnamed.ActivityValueProvider;
import unnamed.ActivityRestarter;
import unnamed.ActivityValueSupplier;
import unnamed.AppContext;
import unnamed.AppSuspendCallback;
import unnamed.BottomSheetBox;
import unnamed.ColorPalette;
import unnamed.ComposerEmpty;
import unnamed.ContinuationCallback;
import unnamed.ContextHost;
import unnamed.CornerShape;
import unnamed.DialogState;
import unnamed.DrawerHost;
import unnamed.FreeServerManager;
import unnamed.IconImage;
import unnamed.LifecycleStates;
import unnamed.ListUtils;
import unnamed.LocalColorPalette;
import unnamed.LocalTypography;
import unnamed.ModifierCompanion;
import unnamed.ModifierFactory;
import unnamed.ModifierSource;
import unnamed.MutableStateRef;
import unnamed.ServerListContent;
import unnamed.Sizing;
import unnamed.SimpleActivityContent;
import unnamed.SimpleActivityKey;
import unnamed.StringResources;
import unnamed.SurfaceBox;
import unnamed.TextUtil;
import unnamed.TypeScale;
import unnamed.UiComposer;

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

    /** The user took the ad prompt: go on with the connection. */
    public final void proceedWithAd() {
        ActivityRestarter.restart(this);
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
        ServerList((MutableStateRef)servers, serversLoaded, connectionState, composer);
        composer.endRestartGroup();
    }

    /**
     * The free-server list, in a sheet over the screen while the server selector's flag is set. It
     * loads when it opens and on refresh; picking an entry selects that server and closes it.
     */
    public final void ServerList(final MutableStateRef servers, final MutableStateRef visible, final MutableStateRef connectionState, final UiComposer composer) {
        if (!(Boolean)visible.getValue()) {
            composer.startReplaceableGroup(-1702396513);
            composer.endReplaceableGroup(false);
            return;
        }
        composer.startReplaceableGroup(-1702305134);
        final CoroutineScope scope = composer.getScope();
        final MutableStateRef refreshing = rememberFlag(composer);
        composer.launchedEffect(Unit.INSTANCE, new SimpleActivity$ServerList$1$1(this, servers, refreshing, null));
        final ActivityValueProvider refresh = () -> BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimpleActivity$ServerList$1$1(this, servers, refreshing, null));
        final ActivityValueProvider close = () -> {
            visible.setValue(false);
            return Unit.INSTANCE;
        };
        final AppSuspendCallback pick = new AppSuspendCallback(this, connectionState, servers, visible, (byte)6);
        BottomSheetBox.render(close, new ServerListContent((List)servers.getValue(), this, FreeServerManager.getSelectedIndex(), pick, false, (Boolean)refreshing.getValue(), refresh, close), composer);
        composer.endReplaceableGroup(false);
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
    }

    public final void ServerSelector(final List servers, final String selectedServer, final String testLabel, final boolean enabled, final kotlin.jvm.functions.Function0 onClick, final UiComposer composer, final int changed) {
        // The selected server shows by its name.
        final ProfileItem profile = (selectedServer != null) ? AppContext.getProfile(selectedServer) : null;
        final String label = (profile != null) ? profile.getRemarks() : StringResources.stringResource(R.string.zack_servers_pick, composer);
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
}
