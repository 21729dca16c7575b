package com.belvetec.ang.ui.simple;

import android.os.Process;

import com.zack.vpn.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.CoroutineScope;

import unnamed.ColorPalette;
import unnamed.ComposableLambdas;
import unnamed.ComposerEmpty;
import unnamed.ContextHost;
import unnamed.LazyListBox;
import unnamed.ListScrollState;
import unnamed.LocalColorPalette;
import unnamed.LocalTypography;
import unnamed.ModifierCompanion;
import unnamed.ModifierFactory;
import unnamed.MutableStateRef;
import unnamed.StateFactory;
import unnamed.StringResources;
import unnamed.TextAppearance;
import unnamed.TextUtil;
import unnamed.TextWeight;
import unnamed.TypeScale;
import unnamed.UiComposer;
import unnamed.WeightSpec;

/** The log screen: this app's lines from the device log, newest last, with a refresh button. */
public final class ZackLogActivity extends ContextHost {

  @Override
  public final void Content(int n, UiComposer pf) {
    if (pf.shouldExecute(n & 1, (n & 3) != 2)) {
      CoroutineScope scope = pf.getScope();
      MutableStateRef loadingState = rememberState(pf, Boolean.TRUE);
      MutableStateRef refreshingState = rememberState(pf, Boolean.FALSE);
      MutableStateRef logsState = rememberState(pf, EmptyList.INSTANCE);
      // Text a line must contain to be shown; empty shows every line.
      MutableStateRef filterState = rememberState(pf, "");
      MutableStateRef lastRefreshState = rememberState(pf, 0L);
      ListScrollState scrollState = ListScrollState.remember(pf);
      // The first load runs once, with the loading indicator.
      pf.launchedEffect(Unit.INSTANCE, new ZackLogActivity$ScreenContent$4$1$1$1(this, logsState, filterState, scrollState, loadingState, lastRefreshState, null));
      Object refresh = pf.rememberedValue();
      if (refresh == ComposerEmpty.EMPTY) {
        refresh = new LogRefreshAction(scope, loadingState, refreshingState, logsState, filterState, scrollState, lastRefreshState, this);
        pf.updateRememberedValue(refresh);
      }
      TextAppearance titleStyle = ((TypeScale) pf.consume(LocalTypography.KEY)).titleStyle;
      TextUtil.text(StringResources.stringResource(R.string.zack_menu_logs, pf), ModifierFactory.padding(ModifierCompanion.INSTANCE, 16.0f, 12.0f), 0L, 0L, TextWeight.BOLD, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, pf, 0, 0, 131006);
      boolean busy = (Boolean) loadingState.getValue() || (Boolean) refreshingState.getValue();
      TextUtil.text(StringResources.stringResource(R.string.zack_logs_refresh, pf), ModifierFactory.clickableWithDefaults(ModifierFactory.padding(ModifierCompanion.INSTANCE, 16.0f, 4.0f), !busy, null, (LogRefreshAction) refresh, 2), 0L, 0L, TextWeight.MEDIUM, null, 0L, null, 0L, 0, false, 0, 0, null, pf, 0, 0, 131066);
      String status;
      if ((Boolean) loadingState.getValue()) {
        status = StringResources.stringResource(R.string.zack_logs_loading, pf);
      } else if ((Boolean) refreshingState.getValue()) {
        status = StringResources.stringResource(R.string.zack_logs_refreshing, pf);
      } else if (((List) logsState.getValue()).isEmpty()) {
        status = StringResources.stringResource(R.string.zack_logs_empty, pf);
      } else {
        String time = DateFormat.getTimeInstance().format(new Date((Long) lastRefreshState.getValue()));
        status = StringResources.formattedStringResource(R.string.zack_logs_updated, new Object[]{time}, pf);
      }
      TextUtil.text(status, ModifierFactory.padding(ModifierCompanion.INSTANCE, 16.0f, 4.0f), ((ColorPalette) pf.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, pf, 0, 0, 131066);
      LazyListBox.render(new WeightSpec(1.0f, true), scrollState, (List) logsState.getValue(), ComposableLambdas.rememberLambda(-1893172466, new LogLineContent(), pf), pf, 0);
    } else {
      pf.skipToGroupEnd();
    }
  }

  private static MutableStateRef rememberState(UiComposer pf, Object initial) {
    Object state = pf.rememberedValue();
    if (state == ComposerEmpty.EMPTY) {
      state = StateFactory.mutableStateOf(initial);
      pf.updateRememberedValue(state);
    }
    return (MutableStateRef) state;
  }

  /**
   * This process's lines from the device log, oldest first: logcat dumps the buffer (-d) for this
   * process only, each line with its time, level and tag.
   */
  public final List<String> readLogs() throws IOException, InterruptedException {
    java.lang.Process process = new ProcessBuilder("logcat", "-d", "-v", "time", "--pid=" + Process.myPid()).redirectErrorStream(true).start();
    ArrayList<String> lines = new ArrayList<>();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
      String line;
      while ((line = reader.readLine()) != null) {
        lines.add(line);
      }
    }
    process.waitFor();
    return lines;
  }
}
