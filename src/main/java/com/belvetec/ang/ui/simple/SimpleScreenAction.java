package com.belvetec.ang.ui.simple;

import androidx.compose.material3.DrawerValue;

import java.util.List;

import unnamed.AppContext;
import unnamed.ba0;
import unnamed.c51;
import unnamed.cx;
import unnamed.EntryPredicate;
import unnamed.EntrySource;
import unnamed.m92;
import unnamed.ve0;
import unnamed.z5;
import unnamed.zn1;

public final class SimpleScreenAction implements ve0 {
  public final byte kind;
  public final Object state;
  public final cx scope;
  public final Object target;

  /**
   * Fixed kind 3 falls to the default branch, which reads the drawer from target and the flag from
   * state.
   */
  public SimpleScreenAction(cx scope, androidx.compose.material3.c drawerState, c51 entriesState) {
    kind = 3;
    this.scope = scope;
    target = drawerState;
    state = entriesState;
  }
  public SimpleScreenAction(cx scope, c51 firstFrame, Object activity, byte kind) {
    this.kind = kind;
    this.scope = scope;
    state = firstFrame;
    target = activity;
  }
  public SimpleScreenAction(androidx.compose.material3.c drawerState, cx scope, SimpleActivity activity) {
    kind = 2;
    state = drawerState;
    this.scope = scope;
    target = activity;
  }

  @Override
  public final Object a() {
    byte kind = this.kind;
    cx scope = this.scope;
    Object state = this.state;
    Object target = this.target;
    m92 result = m92.a;
    switch (kind) {
      case 0:
        zn1 shape = SimpleActivity.promoCornerRadius;
        cx scope2 = scope;
        c51 entriesState = (c51) state;
        c51 loadState = (c51) target;
        // A missing value counts as empty text. That yields an empty list and launches the
        // coroutine below.
        String raw = AppContext.storage().decodeString("zack_free_entries");
        String text = raw != null ? raw : "";
        ba0 seq = kotlin.sequences.a.X(new EntrySource(text, (byte) 3), new EntryPredicate((byte) 16));
        EntryPredicate trim = new EntryPredicate((byte) 17);
        // loadState is set only after the entries are stored, so it never flags the old list as
        // loaded.
        entriesState.setValue(kotlin.sequences.a.Y(new ba0(seq, true, trim)));
        loadState.setValue(Boolean.TRUE);
        if (((List) entriesState.getValue()).isEmpty()) {
          z5.G(scope2, null, null, new SimpleActivity$ScreenContent$14$3$2$1$2$1$1(entriesState, null), 3);
        }
        return result;
      case 1:
        zn1 shape2 = SimpleActivity.promoCornerRadius;
        cx scope3 = scope;
        c51 startedState = (c51) state;
        SimpleActivity activity = (SimpleActivity) target;
        // startedState guards against launching the coroutine twice on repeated calls.
        if (!(Boolean) startedState.getValue()) {
          startedState.setValue(Boolean.TRUE);
          z5.G(scope3, null, null, new SimpleActivity$ScreenContent$2$1$1(activity, startedState, null), 3);
        }
        return result;
      case 2:
        zn1 shape3 = SimpleActivity.promoCornerRadius;
        cx scope4 = scope;
        androidx.compose.material3.c drawerState2 = (androidx.compose.material3.c) state;
        SimpleActivity activity2 = (SimpleActivity) target;
        // With the drawer open, a coroutine is launched on it. Otherwise the task moves to the
        // back and the activity is not finished.
        if (((DrawerValue) drawerState2.b.h.getValue()) == DrawerValue.Open) {
          z5.G(scope4, null, null, new SimpleActivity$ScreenContent$4$1$1(drawerState2, null), 3);
        } else {
          activity2.moveTaskToBack(false);
        }
        return result;
      default:
        zn1 shape4 = SimpleActivity.promoCornerRadius;
        cx scope5 = scope;
        androidx.compose.material3.c drawerState3 = (androidx.compose.material3.c) target;
        c51 openedState = (c51) state;
        z5.G(scope5, null, null, new SimpleActivity$ScreenContent$13$1$1$1(drawerState3, null), 3);
        // The flag is set right after launching, without waiting for the coroutine.
        openedState.setValue(Boolean.TRUE);
        return result;
    }
  }
}
