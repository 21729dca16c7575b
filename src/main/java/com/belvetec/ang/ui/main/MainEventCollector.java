/*
 * Receives each service event from a flow and applies it to the shared MainViewModel: running
 * flags, the uiState settings flow, the pending request and active test held in its ScopeRef, the
 * pingResults map and the testJob. Request and test events are acted on only when their id matches
 * the pending request id or the active test id, so late events for an older request or test are
 * dropped. Every uiState change goes through a compareAndSet retry loop that copies the current
 * state and replaces one or two fields.
 */
package com.belvetec.ang.ui.main;

import android.content.Context;

import com.belvetec.ang.AngApplication;
import com.belvetec.ang.dto.RealPingResult;
import com.belvetec.ang.ui.compose.ToastType;
import com.zack.vpn.R;

import java.util.LinkedHashMap;

import androidx.lifecycle.ViewModelKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import unnamed.TestCancelledEvent;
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
import unnamed.ServiceEvent;
import unnamed.RequestOutcome;
import unnamed.TestProgress;
import unnamed.PingTest;
import unnamed.LocaleHelper;
import unnamed.SettingsState;

/** 处理事件流 */
public class MainEventCollector implements FlowCollector<Object> {
  /**
   * View model whose fields every branch reads or writes; the collector keeps no state of its own.
   */
  public final MainViewModel viewModel;

  public MainEventCollector(MainViewModel mainViewModel) {
    this.viewModel = mainViewModel;
  }

  /**
   * Handles one service event. Unknown event types reach the last branch and throw.
   */
  @Override
  public final Object emit(Object obj, Continuation<? super Unit> continuation) {
    // The cast throws ClassCastException for anything that is not a ServiceEvent.
    ServiceEvent event = (ServiceEvent) obj;
    LinkedHashMap linkedHashMap = this.viewModel.pingResults;
    Lazy<AngApplication> lazyValue = this.viewModel.appLazy;
    MutableStateFlow<SettingsState> stateFlow = this.viewModel.uiState;
    ScopeRef scopeRef = this.viewModel.pending;
    if (Intrinsics.areEqual(event, RunningStateEvent.INSTANCE)) {
      // Plain state reports pass false as the second setRunning argument, while the start and stop
      // outcomes below pass true.
      this.viewModel.setRunning(true, false);
    } else if (Intrinsics.areEqual(event, StoppedStateEvent.INSTANCE)) {
      this.viewModel.setRunning(false, false);
    } else if (Intrinsics.areEqual(event, StartSucceededEvent.INSTANCE)) {
      // The success text is resolved through the localized context of the application, and that
      // same context shows the toast.
      Context context = LocaleHelper.localizedContext(lazyValue.getValue());
      String string = context.getString(R.string.toast_services_success);
      string.getClass();
      ToastHelper.show(context, string, ToastType.SUCCESS);
      this.viewModel.setRunning(true, true);
    } else if (event instanceof StartFailedEvent) {
      SettingsState updated;
      // Re-reads and retries until compareAndSet accepts the copy built from the value just read. That way a
      // concurrent update is not lost and failureCount rises by exactly one per failure.
      while (true) {
        Object value = stateFlow.getValue();
        SettingsState settingsState = (SettingsState) value;
        // Only failureCount changes; for example a state with failureCount 2 is replaced by a copy
        // with 3 and every other field kept.
        updated = settingsState.copy(settingsState.selectedServer, settingsState.groups, settingsState.subscriptionId, settingsState.running, settingsState.busy, settingsState.status, settingsState.failureCount + 1, settingsState.forced);
        if (stateFlow.compareAndSet(settingsState, updated)) {
          break;
        }
      }
      String message = ((StartFailedEvent) event).message;
      // A null or blank message falls back to the generic failure string
      // resource.
      if (message == null || StringsKt.isBlank(message)) {
        this.viewModel.showMessage(R.string.toast_services_failure);
      } else {
        AngApplication angApplication = lazyValue.getValue();
        angApplication.getClass();
        ToastHelper.show(angApplication, message, ToastType.ERROR);
      }
      // Runs after the toast, whichever message was shown.
      this.viewModel.setRunning(false, true);
    } else if (Intrinsics.areEqual(event, StopCompletedEvent.INSTANCE)) {
      this.viewModel.setRunning(false, true);
    } else if (event instanceof RequestResultEvent) {
      // While not running, the result is dropped and the pending requestId is left in place.
      if (((SettingsState) this.viewModel.uiState.getValue()).running) {
        RequestResultEvent resultEvent = (RequestResultEvent) event;
        // A result for any request other than the pending one is ignored.
        if (resultEvent.requestId.equals(scopeRef.requestId)) {
          // Cleared before the loop so that busy below depends only on the active test: with no
          // active test busy becomes false, and with one it stays true.
          scopeRef.requestId = null;
          while (true) {
            Object value2 = stateFlow.getValue();
            SettingsState settingsState2 = (SettingsState) value2;
            // The request result is wrapped as the new status.
            if (stateFlow.compareAndSet(settingsState2, settingsState2.copy(settingsState2.selectedServer, settingsState2.groups, settingsState2.subscriptionId, settingsState2.running, scopeRef.requestId != null || scopeRef.activeTest != null, new RequestOutcome(resultEvent.result), settingsState2.failureCount, settingsState2.forced))) {
              break;
            }
          }
        }
      }
    } else if (event instanceof PingResultEvent) {
      PingTest test = scopeRef.activeTest;
      // Results are kept only for the active test; without one, or for another test id, the event
      // is ignored.
      if (test != null && test.id.equals(((PingResultEvent) event).testId)) {
        RealPingResult realPingResult = ((PingResultEvent) event).result;
        // Keyed by server id, so a second result for the same server replaces the earlier delay
        // while the map keeps that server's first insertion position.
        linkedHashMap.put(realPingResult.getServerId(), realPingResult.getDelay());
        Job job = this.viewModel.testJob;
        // A new job starts only when there is none or it is no longer active, so a burst of results
        // shares one job.
        if (!(job != null && job.isActive())) {
          this.viewModel.testJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, this.viewModel.queueTestResult(test));
        }
      }
    } else if (event instanceof TestProgressEvent) {
      PingTest test2 = scopeRef.activeTest;
      // With no active test the id is compared with null, which does not match, so the progress is
      // dropped.
      if (((TestProgressEvent) event).testId.equals(test2 != null ? test2.id : null)) {
        while (true) {
          Object value3 = stateFlow.getValue();
          SettingsState settingsState3 = (SettingsState) value3;
          // Progress replaces the status; busy and the other fields are kept.
          if (stateFlow.compareAndSet(settingsState3, settingsState3.copy(settingsState3.selectedServer, settingsState3.groups, settingsState3.subscriptionId, settingsState3.running, settingsState3.busy, new TestProgress(((TestProgressEvent) event).progress), settingsState3.failureCount, settingsState3.forced))) {
            break;
          }
        }
      }
    } else if (event instanceof TestFinishedEvent) {
      PingTest test3 = scopeRef.activeTest;
      if (test3 != null && test3.id.equals(((TestFinishedEvent) event).testId)) {
        // The previous job, which may be a result job launched by the ping branch, is handed to
        // the new coroutine before the field is overwritten with the new job.
        Job previousJob = this.viewModel.testJob;
        this.viewModel.testJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HandleServiceEvent(previousJob, this.viewModel, test3, null));
      }
    } else if (event instanceof RequestFailedEvent) {
      // A matching failure clears the pending request and asks the view model to refresh; other
      // failures are ignored.
      if (((RequestFailedEvent) event).requestId.equals(scopeRef.requestId)) {
        scopeRef.requestId = null;
        this.viewModel.refresh();
      }
    } else if (event instanceof TestCancelledEvent) {
      PingTest test4 = scopeRef.activeTest;
      if (test4 != null && test4.id.equals(((TestCancelledEvent) event).testId)) {
        // Cleared first, so later ping, progress, finish or cancel events for this test no longer
        // match.
        scopeRef.activeTest = null;
        Job job2 = this.viewModel.testJob;
        if (job2 != null) {
          job2.cancel(null);
        }
        this.viewModel.testJob = null;
        // Delays gathered for the cancelled test are discarded.
        linkedHashMap.clear();
        this.viewModel.refresh();
      }
    } else {
      throw new kotlin.NoWhenBranchMatchedException();
    }
    return Unit.INSTANCE;
  }
}
