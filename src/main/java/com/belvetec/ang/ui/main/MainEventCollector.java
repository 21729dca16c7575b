package com.belvetec.ang.ui.main;

import android.content.Context;

import com.belvetec.ang.AngApplication;
import com.belvetec.ang.dto.RealPingResult;
import com.belvetec.ang.ui.compose.ToastType;
import com.zack.vpn.R;

import java.util.LinkedHashMap;

import kotlinx.coroutines.d;
import kotlinx.coroutines.flow.g;

import unnamed.by1;
import unnamed.TestCancelledEvent;
import unnamed.bz1;
import unnamed.TestFinishedEvent;
import unnamed.TestProgressEvent;
import unnamed.ToastHelper;
import unnamed.PingResultEvent;
import unnamed.RequestFailedEvent;
import unnamed.ScopeRef;
import unnamed.RequestResultEvent;
import unnamed.StoppedStateEvent;
import unnamed.RunningStateEvent;
import unnamed.StartFailedEvent;
import unnamed.StartSucceededEvent;
import unnamed.StopCompletedEvent;
import unnamed.m92;
import unnamed.ServiceEvent;
import unnamed.n82;
import unnamed.RequestOutcome;
import unnamed.pv;
import unnamed.TestProgress;
import unnamed.PingTest;
import unnamed.ui;
import unnamed.uo0;
import unnamed.SettingsState;
import unnamed.vr0;
import unnamed.wa0;
import unnamed.z5;

/** 处理事件流 */
public final class MainEventCollector implements wa0 {
  public final MainViewModel viewModel;

  public MainEventCollector(MainViewModel mainViewModel) {
    this.viewModel = mainViewModel;
  }

  /**
   * Handles one service event. Unknown event types reach the last branch and return null instead
   * of m92.a.
   */
  @Override
  public final Object l(Object obj, pv continuation) {
    ServiceEvent event = (ServiceEvent) obj;
    LinkedHashMap linkedHashMap = this.viewModel.pingResults;
    vr0 lazyValue = this.viewModel.appLazy;
    g stateFlow = this.viewModel.mutableUiState;
    ScopeRef scopeRef = this.viewModel.pending;
    // Running and stopped reports pass false as the second argument to y. Start success, start
    // failure and stop completion pass true.
    if (uo0.h(event, RunningStateEvent.INSTANCE)) {
      this.viewModel.y(true, false);
    } else if (uo0.h(event, StoppedStateEvent.INSTANCE)) {
      this.viewModel.y(false, false);
    } else if (uo0.h(event, StartSucceededEvent.INSTANCE)) {
      Context context = z5.J((AngApplication) lazyValue.getValue());
      vr0 lazyValue2 = ToastHelper.holder;
      String string = context.getString(R.string.toast_services_success);
      string.getClass();
      ToastHelper.show(context, string, ToastType.SUCCESS);
      this.viewModel.y(true, true);
    } else if (event instanceof StartFailedEvent) {
      SettingsState updated;
      // Re-reads and retries until h accepts the copy built from the value just read. That way a
      // concurrent update is not lost and failureCount rises by exactly one per failure.
      while (true) {
        Object value = stateFlow.getValue();
        SettingsState settingsState = (SettingsState) value;
        updated = SettingsState.copy(settingsState, null, null, null, false, false, null, settingsState.failureCount + 1, 1983);
        if (stateFlow.h(value, updated)) {
          break;
        }
      }
      String str = ((StartFailedEvent) event).message;
      // A null message, or one for which bz1.N0 is true, falls back to the generic failure string
      // resource.
      if (str == null || bz1.N0(str)) {
        this.viewModel.showMessage(R.string.toast_services_failure);
      } else {
        AngApplication angApplication = (AngApplication) lazyValue.getValue();
        vr0 lazyValue3 = ToastHelper.holder;
        angApplication.getClass();
        ToastHelper.show(angApplication, str, ToastType.ERROR);
      }
      this.viewModel.y(false, true);
    } else if (uo0.h(event, StopCompletedEvent.INSTANCE)) {
      this.viewModel.y(false, true);
    } else if (event instanceof RequestResultEvent) {
      // A result is dropped while the state is not running, and also when its id differs from the
      // pending request.
      if (((SettingsState) this.viewModel.uiState.h.getValue()).running) {
        RequestResultEvent resultEvent = (RequestResultEvent) event;
        if (resultEvent.requestId.equals((String) scopeRef.requestId)) {
          // Cleared before the copy is built, so the busy flag depends only on whether a test is
          // still active.
          scopeRef.requestId = null;
          while (true) {
            Object value2 = stateFlow.getValue();
            SettingsState settingsState2 = (SettingsState) value2;
            if (stateFlow.h(value2, SettingsState.copy(settingsState2, null, null, null, false, (String) scopeRef.requestId != null || (PingTest) scopeRef.activeTest != null, new RequestOutcome(resultEvent.result), 0, 1999))) {
              break;
            }
          }
        }
      }
    } else if (event instanceof PingResultEvent) {
      PingTest test = (PingTest) scopeRef.activeTest;
      // Only results for the currently active test are stored. Results carrying another test id
      // are ignored.
      if (test != null && test.id.equals(((PingResultEvent) event).testId)) {
        RealPingResult realPingResult = ((PingResultEvent) event).result;
        linkedHashMap.put(realPingResult.getServerId(), realPingResult.getDelay());
        d job = this.viewModel.testJob;
        // A new job starts only when there is none or b() is false on it, so a burst of results
        // shares one job.
        if (!(job != null && job.b())) {
          this.viewModel.testJob = z5.G(n82.F(this.viewModel), null, null, new MainViewModel$queueTestResult$1(this.viewModel, test, null), 3);
        }
      }
    } else if (event instanceof TestProgressEvent) {
      PingTest test2 = (PingTest) scopeRef.activeTest;
      if (((TestProgressEvent) event).testId.equals(test2 != null ? test2.id : null)) {
        while (true) {
          Object value3 = stateFlow.getValue();
          SettingsState settingsState3 = (SettingsState) value3;
          if (stateFlow.h(value3, SettingsState.copy(settingsState3, null, null, null, false, false, new TestProgress(((TestProgressEvent) event).progress), 0, 2015))) {
            break;
          }
        }
      }
    } else if (event instanceof TestFinishedEvent) {
      PingTest test3 = (PingTest) scopeRef.activeTest;
      if (test3 != null && test3.id.equals(((TestFinishedEvent) event).testId)) {
        by1 previousJob = this.viewModel.testJob;
        // The previous job is handed to the new coroutine rather than being cancelled here.
        this.viewModel.testJob = z5.G(n82.F(this.viewModel), null, null, new MainViewModel$handleServiceEvent$4(previousJob, this.viewModel, test3, null), 3);
      }
    } else if (event instanceof RequestFailedEvent) {
      // Unlike a request result, a failure is handled whether or not the state is running.
      if (((RequestFailedEvent) event).requestId.equals((String) scopeRef.requestId)) {
        scopeRef.requestId = null;
        this.viewModel.refresh();
      }
    } else if (event instanceof TestCancelledEvent) {
      PingTest test4 = (PingTest) scopeRef.activeTest;
      if (test4 != null && test4.id.equals(((TestCancelledEvent) event).testId)) {
        // Cancelling the matching test clears the active test, its job and every collected delay
        // before refresh.
        scopeRef.activeTest = null;
        d job2 = this.viewModel.testJob;
        if (job2 != null) {
          job2.f(null);
        }
        this.viewModel.testJob = null;
        linkedHashMap.clear();
        this.viewModel.refresh();
      }
    } else {
      ui.d();
      return null;
    }
    return m92.a;
  }
}
