package com.belvetec.ang.ui.perappproxy;

import android.app.Application;
import android.content.Context;

import com.belvetec.ang.dto.AppInfo;
import com.belvetec.ang.ui.base.BaseViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;

import kotlinx.coroutines.flow.d;
import kotlinx.coroutines.flow.g;

import unnamed.AppContext;
import unnamed.bz1;
import unnamed.dp;
import unnamed.ly1;
import unnamed.pj1;
import unnamed.uo0;

/** 包管理、向 UI 提供数据 */
public final class PerAppProxyViewModel extends BaseViewModel {
  public final g allApps;
  public final pj1 allAppsFlow;
  public final g bypassAppsEnabled;
  public boolean appsLoadStarted;
  public List<AppInfo> apps;
  public final g perAppProxyEnabled;
  public final pj1 perAppProxyEnabledFlow;
  public final g selectedPackages;
  public final pj1 selectedPackagesFlow;
  public String searchQuery;

  /**
   * The stored package set and both switches are read once, at construction.
   */
  public PerAppProxyViewModel(Application application) {
    super(application);

    Set<String> stored = AppContext.storage().decodeStringSet("pref_per_app_proxy_set");
    Set selected = null;
    // A missing stored set, or a null from M0, leaves the selection as the empty set.
    if (stored == null || (selected = dp.M0((Iterable) stored)) == null) {
      selected = EmptySet.h;
    }
    selectedPackages = ly1.a(selected);
    selectedPackagesFlow = d.a(selectedPackages);
    EmptyList allAppsList = EmptyList.h;
    allApps = ly1.a(allAppsList);
    allAppsFlow = d.a(allApps);
    perAppProxyEnabled = ly1.a(AppContext.storage().decodeBool("pref_per_app_proxy", false));
    perAppProxyEnabledFlow = d.a(perAppProxyEnabled);
    bypassAppsEnabled = ly1.a(AppContext.storage().decodeBool("pref_bypass_apps", false));
    searchQuery = "";
  }

  /**
   * Returns an empty list before apps are loaded and the whole list for an empty query. Otherwise
   * it keeps apps where D0 matches the query against either the name or the package name.
   */
  public final List filterApps(String str) {
    List list = this.apps;
    if (list == null) {
      return EmptyList.h;
    }
    if (str.length() == 0) {
      return list;
    }
    ArrayList arrayList = new ArrayList<>();
    for (Object obj : list) {
      Object item;
      Object match = item = obj;
      AppInfo appInfo = (AppInfo) item;
      if (bz1.D0((CharSequence) appInfo.getAppName(), str, true) || bz1.D0((CharSequence) appInfo.getPackageName(), str, true)) {
        arrayList.add(match);
      }
    }
    return arrayList;
  }

  public final void loadApps(Context context) {
    boolean z;
    // appsLoadStarted is set before the task is queued, so a second call while loading does
    // nothing.
    if (this.apps != null || this.appsLoadStarted) {
      z = false;
    } else {
      z = true;
    }
    if (z) {
      Context applicationContext = context.getApplicationContext();
      this.appsLoadStarted = true;
      runTask(new PerAppProxyViewModel$loadApps$1(null, applicationContext, this));
    }
  }

  public final void setSelectedPackages(Set set) {
    g selectedFlow = this.selectedPackages;
    if (uo0.h(set, selectedFlow.getValue())) {
      return;
    }
    // An equal set returns early and writes nothing. Otherwise the flow is updated before storage
    // is written.
    selectedFlow.i(set);
    Iterable iterable = (Iterable) set;
    iterable.getClass();
    LinkedHashSet copy;
    // Storage gets a LinkedHashSet copy that keeps the iteration order of the given set.
    if (iterable instanceof Collection) {
      copy = new LinkedHashSet<String>((Collection) iterable);
    } else {
      copy = new LinkedHashSet<String>();
      dp.H0(iterable, copy);
    }
    AppContext.storage().encode("pref_per_app_proxy_set", copy);
  }

  public final void disableBypassApps() {
    g bypassFlow = this.bypassAppsEnabled;
    if (!(Boolean) bypassFlow.getValue()) {
      return;
    }
    Boolean a = Boolean.FALSE;
    bypassFlow.getClass();
    bypassFlow.j(null, a);
    AppContext.storage().encode("pref_bypass_apps", false);
  }

  public final void setPerAppProxyEnabled(boolean z) {
    g enabledFlow = this.perAppProxyEnabled;
    // An unchanged value skips both the flow update and the storage write.
    if (((Boolean) enabledFlow.getValue()).booleanValue() == z) {
      return;
    }
    Boolean valueOf = Boolean.valueOf(z);
    enabledFlow.getClass();
    enabledFlow.j(null, valueOf);
    AppContext.storage().encode("pref_per_app_proxy", z);
  }
}
