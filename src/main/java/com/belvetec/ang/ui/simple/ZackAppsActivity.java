/*
 * Screen for picking apps for per-app proxy, driven by a PerAppProxyViewModel. On creation it
 * turns off bypass mode if it was on, starts loading installed apps and checks the
 * GET_INSTALLED_APPS permission, asking for it only on a fresh start. On resume it rechecks the
 * permission and reloads apps once it has turned granted. Content collects the view model flows
 * into Compose state and renders a scaffold with a search top bar and the app list, leaving this
 * app itself out.
 */
package com.belvetec.ang.ui.simple;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belvetec.ang.dto.AppInfo;
import com.belvetec.ang.ui.perappproxy.PerAppProxyViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelLazy;

import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import unnamed.AppsPermissionCallback;
import unnamed.ColorPalette;
import unnamed.ComposableLambdas;
import unnamed.ComposerEmpty;
import unnamed.ContextHost;
import unnamed.CornerShape;
import unnamed.TopBarLambda;
import unnamed.AppsContentLambda;
import unnamed.LifecycleStates;
import unnamed.ListScrollState;
import unnamed.LocalColorPalette;
import unnamed.LocalShapes;
import unnamed.ModifierCompanion;
import unnamed.ModifierFactory;
import unnamed.ModifierSource;
import unnamed.MutableStateRef;
import unnamed.RestartAction;
import unnamed.SaveableStates;
import unnamed.ScaffoldLayout;
import unnamed.ShapeTokens;
import unnamed.Sizing;
import unnamed.StateFactory;
import unnamed.SurfaceBox;
import unnamed.UiComposer;
import unnamed.ViewModelProducer;
import unnamed.CardContentLambda;
import unnamed.LocalePrefs;
import unnamed.InitialValueFactory;
import unnamed.AppsScreenRecompose;

public final class ZackAppsActivity extends ContextHost {
  public final ViewModelLazy viewModel;
  public final MutableStateRef permissionDenied;
  public boolean permissionRequested;
  public final ActivityResultLauncher permissionLauncher;

  public ZackAppsActivity() {
    ViewModelProducer factoryProducer = new ViewModelProducer(this, (byte) 0);
    // Arguments follow ViewModelLazy's order of class, store producer, factory producer and extras
    // producer, so the producer kinds 1, 0 and 2 fill those roles.
    viewModel = new ViewModelLazy(
        Reflection.getOrCreateKotlinClass(PerAppProxyViewModel.class),
        new ViewModelProducer(this, (byte) 1),
        factoryProducer,
        new ViewModelProducer(this, (byte) 2));
    // Last result of checkPermissionDenied, kept as state; isPermissionMissing reads it rather
    // than checking again.
    permissionDenied = StateFactory.mutableStateOf(Boolean.FALSE);
    ActivityResultContracts.RequestPermission grant = new ActivityResultContracts.RequestPermission();
    AppsPermissionCallback delegate = new AppsPermissionCallback(this);
    // Registered during construction, since activity result launchers must be registered before
    // the activity is started.
    permissionLauncher = registerForActivityResult(grant, delegate);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PerAppProxyViewModel vm = getViewModel();
    // In bypass mode the selection is cleared and both switches are turned off and persisted
    // before LocalePrefs.reload runs.
    if ((Boolean) vm.bypassAppsEnabled.getValue()) {
      vm.setSelectedPackages(EmptySet.INSTANCE);
      vm.disableBypassApps();
      vm.setPerAppProxyEnabled(false);
      LocalePrefs.reload();
    }
    // loadApps ignores this call if a list exists or a load has already started.
    getViewModel().loadApps(this);
    boolean denied = checkPermissionDenied();
    permissionDenied.setValue(denied);
    // Requests only on a fresh start; with a saved instance state, for example after a rotation,
    // no new request is made.
    boolean shouldRequest = isPermissionMissing() && savedInstanceState == null;
    if (shouldRequest) {
      // Marks the request as this activity's own, so a denial can lead to the app's settings.
      permissionRequested = true;
      permissionLauncher.launch("com.android.permission.GET_INSTALLED_APPS");
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Read before the refresh, so it holds the denial recorded at the previous check; true here
    // and false after the refresh means access was granted in between.
    boolean wasMissing = isPermissionMissing();
    boolean denied = checkPermissionDenied();
    permissionDenied.setValue(denied);
    if (wasMissing && !isPermissionMissing()) {
      PerAppProxyViewModel vm = getViewModel();
      if (!vm.appsLoadStarted) {
        // Clearing apps lets loadApps pass its guard and load again; skipped while a load is
        // running so that load is not duplicated.
        vm.apps = null;
        vm.loadApps(this);
      }
    }
  }

  @Override
  public final void Content(int n, UiComposer uiComposer) {
    uiComposer.startRestartGroup(-796685894);
    // For example n = 0 and an unchanged activity give mask 2, so the arguments passed to
    // shouldExecute are 0 and false.
    int mask = (uiComposer.changed(this) ? 4 : 2) | n;
    if (uiComposer.shouldExecute(mask & 1, (mask & 3) != 2)) {
      MutableStateRef appsState = LifecycleStates.collectAsStateWithLifecycle(getViewModel().allAppsFlow, uiComposer);
      Iterable apps = (List) appsState.getValue();
      ArrayList filtered = new ArrayList<>();
      for (Object item : apps) {
        AppInfo info = (AppInfo) item;
        // The app's own package is left out of the list.
        if (!Intrinsics.areEqual(info.getPackageName(), getPackageName())) {
          filtered.add(item);
        }
      }
      MutableStateRef mirrorState = LifecycleStates.collectAsStateWithLifecycle(getViewModel().taskState, uiComposer);
      MutableStateRef selectedState = LifecycleStates.collectAsStateWithLifecycle(getViewModel().selectedPackagesFlow, uiComposer);
      boolean perAppEnabled = (Boolean) LifecycleStates.collectAsStateWithLifecycle(getViewModel().perAppProxyEnabledFlow, uiComposer).getValue();
      Set selected = (Set) selectedState.getValue();
      selected.getClass();
      // Saving is disabled while per-app proxy is off or no package is selected.
      boolean saveDisabled = !perAppEnabled || selected.isEmpty();
      Object[] key = new Object[0];
      Object cached = uiComposer.rememberedValue();
      Object empty = ComposerEmpty.EMPTY;
      // The initializer object is created once and remembered, so later recompositions reuse it.
      if (cached == empty) {
        cached = new InitialValueFactory((byte) 25);
        uiComposer.updateRememberedValue(cached);
      }
      MutableStateRef searchActiveState = (MutableStateRef) SaveableStates.rememberSaveable(key, (Function0) cached, uiComposer);
      Object[] key2 = new Object[0];
      Object cached2 = uiComposer.rememberedValue();
      if (cached2 == empty) {
        cached2 = new InitialValueFactory((byte) 26);
        uiComposer.updateRememberedValue(cached2);
      }
      MutableStateRef searchTextState = (MutableStateRef) SaveableStates.rememberSaveable(key2, (Function0) cached2, uiComposer);
      ListScrollState scrollState = ListScrollState.remember(uiComposer);
      // Transparent (0), so the theme background shows.
      long barColor = 0L;
      // No content insets.
      ModifierSource padding = new ModifierSource(0.0f, 0.0f, 0.0f, 0.0f);
      // The top bar gets the search text and active states, and the content gets the scroll state,
      // filtered apps, selection, save flag and the full app state.
      ScaffoldLayout.render(null, ComposableLambdas.rememberLambda(-16003714, new TopBarLambda(this, searchTextState, searchActiveState, mirrorState, (byte) 3), uiComposer), null, null, null, 0, barColor, 0L, padding,
          ComposableLambdas.rememberLambda(-98233975, new AppsContentLambda(this, scrollState, filtered, selectedState, saveDisabled, mirrorState, appsState), uiComposer), uiComposer, 806879280, 189);
    } else {
      uiComposer.skipToGroupEnd();
    }
    // When a restart scope exists it receives an AppsScreenRecompose built with this activity and
    // n.
    ScopeUpdateScope scope = uiComposer.endRestartGroup();
    if (scope != null) {
      scope.updateScope(new AppsScreenRecompose(this, n));
    }
  }

  /**
   * Renders the content inside a full-width card with 16 of padding on every side, colored and
   * shaped from the composer's palette and shape tokens.
   */
  public final void renderAppRow(Function0 content, UiComposer uiComposer, int n) {
    uiComposer.startRestartGroup(-876858301);
    int mask = (uiComposer.changed(content) ? 4 : 2) | n;
    if (uiComposer.shouldExecute(mask & 1, (mask & 3) != 2)) {
      long color = ((ColorPalette) uiComposer.consume(LocalColorPalette.KEY)).cardBackground;
      CornerShape shape = ((ShapeTokens) uiComposer.consume(LocalShapes.KEY)).cardShape;
      SurfaceBox.render(ModifierFactory.paddingAll(Sizing.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), 16.0f), shape, color, 0L, 0.0f, 0.0f, ComposableLambdas.rememberLambda(1595576904, new CardContentLambda(content, (byte) 6), uiComposer), uiComposer, 12582918, 120);
    } else {
      uiComposer.skipToGroupEnd();
    }
    ScopeUpdateScope scope = uiComposer.endRestartGroup();
    if (scope != null) {
      scope.updateScope(new RestartAction((byte) 23, n, this, content));
    }
  }

  public final boolean isPermissionMissing() {
    // Returns the recorded state, not a fresh check; onResume depends on that to compare old and
    // new values.
    return (Boolean) permissionDenied.getValue();
  }

  public final PerAppProxyViewModel getViewModel() {
    return (PerAppProxyViewModel) viewModel.getValue();
  }

  /** 权限存在但尚未授予时返回 true */
  public final boolean checkPermissionDenied() {
    try {
      // Throws NameNotFoundException when the permission is not defined on the device, which is
      // reported as not denied.
      getPackageManager().getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
    // Any non-zero result from checkSelfPermission counts as denied.
    return ContextCompat.checkSelfPermission(this, "com.android.permission.GET_INSTALLED_APPS") != 0;
  }
}
