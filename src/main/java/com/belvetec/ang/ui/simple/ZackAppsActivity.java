package com.belvetec.ang.ui.simple;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belvetec.ang.dto.AppInfo;
import com.belvetec.ang.ui.perappproxy.PerAppProxyViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptySet;

import unnamed.TopBarLambda;
import unnamed.AppsContentLambda;
import unnamed.RecomposeAction;
import unnamed.c51;
import unnamed.ch0;
import unnamed.cn;
import unnamed.ViewModelProducer;
import unnamed.fa0;
import unnamed.fd0;
import unnamed.fm;
import unnamed.CardContentLambda;
import unnamed.hd1;
import unnamed.hg;
import unnamed.hs;
import unnamed.LocalePrefs;
import unnamed.SwitchDelegate;
import unnamed.jh0;
import unnamed.kp;
import unnamed.lt0;
import unnamed.InitialValueFactory;
import unnamed.AppsScreenRecompose;
import unnamed.pf0;
import unnamed.pk1;
import unnamed.pp;
import unnamed.qp;
import unnamed.r2;
import unnamed.ContextHost;
import unnamed.s4;
import unnamed.t02;
import unnamed.tt1;
import unnamed.uo0;
import unnamed.ut1;
import unnamed.ve0;
import unnamed.vv1;
import unnamed.w2;
import unnamed.wg;
import unnamed.y21;
import unnamed.yk1;
import unnamed.zn1;

public final class ZackAppsActivity extends ContextHost {
  public final wg viewModel;
  public final hd1 permissionDenied;
  public boolean permissionRequested;
  public final w2 permissionLauncher;

  public ZackAppsActivity() {
    ViewModelProducer factoryProducer = new ViewModelProducer(this, (byte) 0);
    viewModel = new wg(
        yk1.a(PerAppProxyViewModel.class),
        new ViewModelProducer(this, (byte) 1),
        factoryProducer,
        new ViewModelProducer(this, (byte) 2));
    permissionDenied = fd0.G(Boolean.FALSE);
    r2 grant = new r2((byte) 1);
    SwitchDelegate delegate = new SwitchDelegate(this, (byte) 8);
    permissionLauncher = l(delegate, grant);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PerAppProxyViewModel vm = getViewModel();
    // Bypass mode is undone in this order: empty the selection, clear bypass, turn per-app proxy
    // off, then reload LocalePrefs.
    if ((Boolean) vm.bypassAppsEnabled.getValue()) {
      vm.setSelectedPackages(EmptySet.h);
      vm.disableBypassApps();
      vm.setPerAppProxyEnabled(false);
      LocalePrefs.reload();
    }
    getViewModel().loadApps(this);
    boolean denied = checkPermissionDenied();
    permissionDenied.setValue(denied);
    // The permission is requested only on a fresh start, not when recreated with saved state, so
    // recreation does not prompt again.
    boolean shouldRequest = isPermissionMissing() && savedInstanceState == null;
    if (shouldRequest) {
      permissionLauncher.g0("com.android.permission.GET_INSTALLED_APPS");
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // wasMissing is read before permissionDenied is refreshed, so the comparison catches a grant
    // made while paused.
    boolean wasMissing = isPermissionMissing();
    boolean denied = checkPermissionDenied();
    permissionDenied.setValue(denied);
    if (wasMissing && !isPermissionMissing()) {
      PerAppProxyViewModel vm = getViewModel();
      // Reloads only while no load has started. Clearing apps lets loadApps pass its null check.
      if (!vm.appsLoadStarted) {
        vm.apps = null;
        vm.loadApps(this);
      }
    }
  }

  @Override
  public final void Content(int n, pf0 pf) {
    pf.W(-796685894);
    int mask = (pf.h(this) ? 4 : 2) | n;
    if (pf.N(mask & 1, (mask & 3) != 2)) {
      c51 appsState = androidx.lifecycle.compose.a.a(getViewModel().allAppsFlow, pf);
      Iterable apps = (List) appsState.getValue();
      ArrayList filtered = new ArrayList<>();
      // This app's own package is left out of the list.
      for (Object item : apps) {
        AppInfo info = (AppInfo) item;
        if (!uo0.h(info.getPackageName(), getPackageName())) {
          filtered.add(item);
        }
      }
      c51 mirrorState = androidx.lifecycle.compose.a.a(getViewModel().taskState, pf);
      c51 selectedState = androidx.lifecycle.compose.a.a(getViewModel().selectedPackagesFlow, pf);
      boolean perAppEnabled = (Boolean) androidx.lifecycle.compose.a.a(getViewModel().perAppProxyEnabledFlow, pf).getValue();
      Set selected = (Set) selectedState.getValue();
      selected.getClass();
      // Save stays disabled until per-app proxy is on and at least one package is selected.
      boolean saveDisabled = !perAppEnabled || selected.isEmpty();
      Object[] key = new Object[0];
      // Each factory is created on the first composition and cached. Later recompositions reuse
      // the cached object.
      Object cached = pf.K();
      hg empty = hs.a;
      if (cached == empty) {
        cached = new InitialValueFactory((byte) 25);
        pf.f0(cached);
      }
      c51 keyboardState = (c51) jh0.M(key, (ve0) cached, pf);
      Object[] key2 = new Object[0];
      Object cached2 = pf.K();
      if (cached2 == empty) {
        cached2 = new InitialValueFactory((byte) 26);
        pf.f0(cached2);
      }
      c51 listState = (c51) jh0.M(key2, (ve0) cached2, pf);
      androidx.compose.foundation.lazy.b scrollState = lt0.a(pf);
      long barColor = kp.f;
      fa0 padding = cn.c(0, 14);
      ch0.n(null, uo0.S(-16003714, new TopBarLambda(this, listState, keyboardState, mirrorState, (byte) 3), pf), null, null, null, 0, barColor, 0L, padding,
          uo0.S(-98233975, new AppsContentLambda(this, scrollState, filtered, selectedState, saveDisabled, mirrorState, appsState), pf), pf, 806879280, 189);
    } else {
      pf.Q();
    }
    // The restart callback captures the same n, so the scope can rerun Content with its original
    // arguments.
    pk1 scope = pf.r();
    if (scope != null) {
      scope.d = new AppsScreenRecompose(this, n);
    }
  }

  public final void renderAppRow(ve0 content, pf0 pf, int n) {
    pf.W(-876858301);
    int mask = (pf.h(content) ? 4 : 2) | n;
    if (pf.N(mask & 1, (mask & 3) != 2)) {
      long color = ((pp) pf.j(qp.a)).h;
      zn1 shape = ((tt1) pf.j(ut1.a)).c;
      t02.a(fm.G(vv1.c(y21.b, 1.0f), 16.0f), shape, color, 0L, 0.0f, 0.0f, uo0.S(1595576904, new CardContentLambda(content, (byte) 6), pf), pf, 12582918, 120);
    } else {
      pf.Q();
    }
    pk1 scope = pf.r();
    if (scope != null) {
      scope.d = new RecomposeAction((byte) 23, n, this, content);
    }
  }

  /**
   * Returns the cached flag from the last checkPermissionDenied call, not a fresh check.
   */
  public final boolean isPermissionMissing() {
    return (Boolean) permissionDenied.getValue();
  }

  public final PerAppProxyViewModel getViewModel() {
    return (PerAppProxyViewModel) viewModel.getValue();
  }

  /** 权限存在但尚未授予时返回 true */
  public final boolean checkPermissionDenied() {
    // A permission this device does not define counts as not denied, so such devices never prompt.
    try {
      getPackageManager().getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
    // Any non-zero result from s4.b counts as denied.
    return s4.b(this, "com.android.permission.GET_INSTALLED_APPS") != 0;
  }
}
