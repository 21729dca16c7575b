/*
 * Wraps four no-argument screen actions chosen by kind, using a coroutine scope plus a state and a
 * target whose types depend on kind. Kind 0 loads saved entries into a state, kind 1 starts a
 * coroutine once behind a started flag, kind 2 handles back with the drawer, and kind 3 launches
 * drawer work and marks a state. The three constructors fill state and target differently, so the
 * casts in invoke must match the constructor used.
 */
package com.belvetec.ang.ui.simple;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AppContext;
import unnamed.EntryPredicate;
import unnamed.EntrySource;
import unnamed.MutableStateRef;

public final class SimpleScreenAction implements Function0 {
  public final byte kind;
  public final Object state;
  public final CoroutineScope scope;
  public final Object target;

  /**
   * Fixes kind 3 and stores the drawer in target and the entries state in state, the reverse of
   * the kind 2 constructor.
   */
  public SimpleScreenAction(CoroutineScope scope, DrawerState drawerState, MutableStateRef entriesState) {
    kind = 3;
    this.scope = scope;
    target = drawerState;
    state = entriesState;
  }
  /**
   * Kind 0 expects a second state as target, and kind 1 expects the activity.
   */
  public SimpleScreenAction(CoroutineScope scope, MutableStateRef firstFrame, Object activity, byte kind) {
    this.kind = kind;
    this.scope = scope;
    state = firstFrame;
    target = activity;
  }
  public SimpleScreenAction(DrawerState drawerState, CoroutineScope scope, SimpleActivity activity) {
    kind = 2;
    state = drawerState;
    this.scope = scope;
    target = activity;
  }

  @Override
  public final Object invoke() {
    byte kind = this.kind;
    CoroutineScope scope = this.scope;
    Object state = this.state;
    Object target = this.target;
    Unit result = Unit.INSTANCE;
    switch (kind) {
      case 0:
        MutableStateRef entriesState = (MutableStateRef) state;
        MutableStateRef loadState = (MutableStateRef) target;
        String raw = AppContext.storage().decodeString("zack_free_entries");
        // A missing stored value is read as empty text.
        String text = raw != null ? raw : "";
        Sequence seq = SequencesKt.mapNotNull(new EntrySource(text, (byte) 3), new EntryPredicate((byte) 16));
        EntryPredicate trim = new EntryPredicate((byte) 17);
        entriesState.setValue(SequencesKt.toList(SequencesKt.filter(seq, trim)));
        // Marked loaded before the empty check, so the load flag is true even when a coroutine is
        // launched for an empty list.
        loadState.setValue(Boolean.TRUE);
        if (((List) entriesState.getValue()).isEmpty()) {
          BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimpleActivity$ScreenContent$14$3$2$1$2$1$1(entriesState, null));
        }
        return result;
      case 1:
        MutableStateRef startedState = (MutableStateRef) state;
        SimpleActivity activity = (SimpleActivity) target;
        // Launches at most once per flag, because the flag is set before the launch.
        if (!(Boolean) startedState.getValue()) {
          startedState.setValue(Boolean.TRUE);
          BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimpleActivity$ScreenContent$2$1$1(activity, startedState, null));
        }
        return result;
      case 2:
        DrawerState drawerState2 = (DrawerState) state;
        SimpleActivity activity2 = (SimpleActivity) target;
        if (drawerState2.getCurrentValue() == DrawerValue.Open) {
          BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimpleActivity$ScreenContent$4$1$1(drawerState2, null));
        } else {
          // With the drawer closed, back moves the task to the background; false means this
          // happens only when the activity is the task root.
          activity2.moveTaskToBack(false);
        }
        return result;
      default:
        DrawerState drawerState3 = (DrawerState) target;
        MutableStateRef openedState = (MutableStateRef) state;
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimpleActivity$ScreenContent$13$1$1$1(drawerState3, null));
        // Set right after launch returns, without waiting for the drawer coroutine.
        openedState.setValue(Boolean.TRUE);
        return result;
    }
  }
}
