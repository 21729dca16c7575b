/*
 * Holds the per-app proxy settings as state flows backed by the key-value store from
 * AppContext.storage(): the selected package set, the per-app proxy switch and the bypass switch,
 * all read once in the constructor. Each setter returns early when the value is unchanged,
 * otherwise updates the flow and then writes the matching key. loadApps starts a single background
 * load of installed apps, and filterApps searches the apps list by name or package.
 */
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

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.AppContext;

/** 包管理、向 UI 提供数据 */
public final class PerAppProxyViewModel extends BaseViewModel {
  public final MutableStateFlow allApps;
  public final StateFlow allAppsFlow;
  public final MutableStateFlow bypassAppsEnabled;
  /**
   * Set by loadApps before its task is launched, so a second call while the load runs does not
   * start another.
   */
  public boolean appsLoadStarted;
  /**
   * Null after construction; filterApps treats null as not loaded yet.
   */
  public List<AppInfo> apps;
  public final MutableStateFlow perAppProxyEnabled;
  public final StateFlow perAppProxyEnabledFlow;
  public final MutableStateFlow<Set<String>> selectedPackages;
  public final StateFlow selectedPackagesFlow;
  public String searchQuery;

  public PerAppProxyViewModel(Application application) {
    super(application);

    Set<String> stored = AppContext.storage().decodeStringSet("pref_per_app_proxy_set");
    Set selected = null;
    // A missing stored set, or a null from toSet, leaves the selection as the empty set.
    if (stored == null || (selected = CollectionsKt.toSet((Iterable) stored)) == null) {
      selected = EmptySet.INSTANCE;
    }
    // The selection, the app list and the per-app switch are also exposed read-only through
    // asStateFlow.
    selectedPackages = StateFlowKt.MutableStateFlow(selected);
    selectedPackagesFlow = FlowKt.asStateFlow(selectedPackages);
    EmptyList allAppsList = EmptyList.INSTANCE;
    allApps = StateFlowKt.MutableStateFlow(allAppsList);
    allAppsFlow = FlowKt.asStateFlow(allApps);
    // A missing key reads as the passed default false, for both switches.
    perAppProxyEnabled = StateFlowKt.MutableStateFlow(AppContext.storage().decodeBool("pref_per_app_proxy", false));
    perAppProxyEnabledFlow = FlowKt.asStateFlow(perAppProxyEnabled);
    bypassAppsEnabled = StateFlowKt.MutableStateFlow(AppContext.storage().decodeBool("pref_bypass_apps", false));
    searchQuery = "";
  }

  /**
   * Returns an empty list before apps are loaded and the whole list for an empty query. Otherwise
   * it keeps apps where contains matches the query against either the name or the package name.
   */
  public final List filterApps(String str) {
    List list = this.apps;
    if (list == null) {
      return EmptyList.INSTANCE;
    }
    if (str.length() == 0) {
      return list;
    }
    ArrayList arrayList = new ArrayList<>();
    for (Object obj : list) {
      Object item;
      Object match = item = obj;
      AppInfo appInfo = (AppInfo) item;
      // The third argument makes contains ignore case; for example the query MAP keeps an app
      // whose package is com.example.maps.
      if (StringsKt.contains((CharSequence) appInfo.getAppName(), str, true) || StringsKt.contains((CharSequence) appInfo.getPackageName(), str, true)) {
        arrayList.add(match);
      }
    }
    return arrayList;
  }

  public final void loadApps(Context context) {
    boolean z;
    // Skips when a list is already present or a load has started.
    if (this.apps != null || this.appsLoadStarted) {
      z = false;
    } else {
      z = true;
    }
    if (z) {
      // The task receives the application context instead of the given one, which may be an
      // activity.
      Context applicationContext = context.getApplicationContext();
      this.appsLoadStarted = true;
      runTask(new PerAppProxyViewModel$loadApps$1(null, applicationContext, this));
    }
  }

  public final void setSelectedPackages(Set set) {
    MutableStateFlow selectedFlow = this.selectedPackages;
    // An equal set skips both the flow update and the storage write.
    if (Intrinsics.areEqual(set, selectedFlow.getValue())) {
      return;
    }
    selectedFlow.setValue(set);
    Iterable iterable = (Iterable) set;
    iterable.getClass();
    LinkedHashSet copy;
    // The stored value is a LinkedHashSet copy that keeps the given iteration order, while the
    // flow holds the caller's set itself.
    if (iterable instanceof Collection) {
      copy = new LinkedHashSet<String>((Collection) iterable);
    } else {
      copy = new LinkedHashSet<String>();
      CollectionsKt.toCollection(iterable, copy);
    }
    AppContext.storage().encode("pref_per_app_proxy_set", copy);
  }

  public final void disableBypassApps() {
    MutableStateFlow bypassFlow = this.bypassAppsEnabled;
    // Already off: no flow change and no write.
    if (!(Boolean) bypassFlow.getValue()) {
      return;
    }
    Boolean a = Boolean.FALSE;
    bypassFlow.getClass();
    bypassFlow.setValue(a);
    AppContext.storage().encode("pref_bypass_apps", false);
  }

  public final void setPerAppProxyEnabled(boolean z) {
    MutableStateFlow enabledFlow = this.perAppProxyEnabled;
    if (((Boolean) enabledFlow.getValue()).booleanValue() == z) {
      return;
    }
    Boolean valueOf = Boolean.valueOf(z);
    enabledFlow.getClass();
    enabledFlow.setValue(valueOf);
    AppContext.storage().encode("pref_per_app_proxy", z);
  }
}
