/*
 * Shows this process's log lines on a screen built through the composer, and reads those lines
 * from logcat. Content keeps its state in remembered slots and gives the same refs to the
 * first-load effect and to the refresh action, so either one updates what is drawn. readLogs
 * blocks the calling thread until logcat ends.
 */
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
  public final void Content(int n, UiComposer uiComposer) {
    // The low bits of n are the caller's change flags; when shouldExecute returns false, the else
    // branch skips the group and the earlier output stays.
    if (uiComposer.shouldExecute(n & 1, (n & 3) != 2)) {
      CoroutineScope scope = uiComposer.getScope();
      // State is found by position: each rememberState call takes the next remembered slot, so
      // these calls must run in the same order on every composition.
      MutableStateRef loadingState = rememberState(uiComposer, Boolean.TRUE);
      MutableStateRef refreshingState = rememberState(uiComposer, Boolean.FALSE);
      MutableStateRef logsState = rememberState(uiComposer, EmptyList.INSTANCE);
      // Text a line must contain to be shown; empty shows every line.
      MutableStateRef filterState = rememberState(uiComposer, "");
      MutableStateRef lastRefreshState = rememberState(uiComposer, 0L);
      ListScrollState scrollState = ListScrollState.remember(uiComposer);
      // The first load runs once, with the loading indicator.
      uiComposer.launchedEffect(Unit.INSTANCE, new ZackLogActivity$ScreenContent$4$1$1$1(this, logsState, filterState, scrollState, loadingState, lastRefreshState, null));
      // This uses the same slot pattern as rememberState: the refresh action is built once, and
      // that instance is reused on later compositions.
      Object refresh = uiComposer.rememberedValue();
      if (refresh == ComposerEmpty.EMPTY) {
        refresh = new LogRefreshAction(scope, loadingState, refreshingState, logsState, filterState, scrollState, lastRefreshState, this);
        uiComposer.updateRememberedValue(refresh);
      }
      TextAppearance titleStyle = ((TypeScale) uiComposer.consume(LocalTypography.KEY)).titleStyle;
      TextUtil.text(StringResources.stringResource(R.string.zack_menu_logs, uiComposer), ModifierFactory.padding(ModifierCompanion.INSTANCE, 16.0f, 12.0f), 0L, 0L, TextWeight.BOLD, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, uiComposer, 0, 0, 131006);
      // The refresh text can be clicked only while neither the first load nor a refresh is
      // running, so a second refresh cannot start over one in flight.
      boolean busy = (Boolean) loadingState.getValue() || (Boolean) refreshingState.getValue();
      TextUtil.text(StringResources.stringResource(R.string.zack_logs_refresh, uiComposer), ModifierFactory.clickableWithDefaults(ModifierFactory.padding(ModifierCompanion.INSTANCE, 16.0f, 4.0f), !busy, null, (LogRefreshAction) refresh, 2), 0L, 0L, TextWeight.MEDIUM, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 0, 0, 131066);
      String status;
      // The status is chosen in this order: loading, then refreshing, then empty, then the update
      // time. For example, a refresh over lines already shown displays the refreshing text.
      if ((Boolean) loadingState.getValue()) {
        status = StringResources.stringResource(R.string.zack_logs_loading, uiComposer);
      } else if ((Boolean) refreshingState.getValue()) {
        status = StringResources.stringResource(R.string.zack_logs_refreshing, uiComposer);
      } else if (((List) logsState.getValue()).isEmpty()) {
        status = StringResources.stringResource(R.string.zack_logs_empty, uiComposer);
      } else {
        // Shows only the time of lastRefreshState's epoch milliseconds, in the default locale and
        // time zone.
        String time = DateFormat.getTimeInstance().format(new Date((Long) lastRefreshState.getValue()));
        status = StringResources.formattedStringResource(R.string.zack_logs_updated, new Object[]{time}, uiComposer);
      }
      TextUtil.text(status, ModifierFactory.padding(ModifierCompanion.INSTANCE, 16.0f, 4.0f), ((ColorPalette) uiComposer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, uiComposer, 0, 0, 131066);
      LazyListBox.render(new WeightSpec(1.0f, true), scrollState, (List) logsState.getValue(), ComposableLambdas.rememberLambda(-1893172466, new LogLineContent(), uiComposer), uiComposer, 0);
    } else {
      uiComposer.skipToGroupEnd();
    }
  }

  /**
   * Returns the state already in this slot; it is created from initial only when the slot is
   * empty, and later calls ignore initial.
   */
  private static MutableStateRef rememberState(UiComposer uiComposer, Object initial) {
    Object state = uiComposer.rememberedValue();
    if (state == ComposerEmpty.EMPTY) {
      state = StateFactory.mutableStateOf(initial);
      uiComposer.updateRememberedValue(state);
    }
    return (MutableStateRef) state;
  }

  /**
   * This process's lines from the device log, oldest first: logcat dumps the buffer (-d) for this
   * process only, each line with its time, level and tag.
   */
  public final List<String> readLogs() throws IOException, InterruptedException {
    // Merging stderr into stdout lets one reader drain both streams, so logcat's error text ends
    // up as lines in the list.
    java.lang.Process process = new ProcessBuilder("logcat", "-d", "-v", "time", "--pid=" + Process.myPid()).redirectErrorStream(true).start();
    ArrayList<String> lines = new ArrayList<>();
    // Try-with-resources closes the stream even when readLine throws.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
      String line;
      while ((line = reader.readLine()) != null) {
        lines.add(line);
      }
    }
    // Waits only after the output has been read to its end, and does not check the exit code.
    process.waitFor();
    return lines;
  }
}
