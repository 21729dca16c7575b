package com.belvetec.ang.ui.simple;

import android.content.Context;

import unnamed.c51;
import unnamed.cx;
import unnamed.m92;
import unnamed.ve0;
import unnamed.z5;
import unnamed.zn1;

public final class AccountDialogAction implements ve0 {
  public final byte kind;
  public final cx scope;
  public final c51 state;
  public final SimpleActivity activity;
  public final Object payload;

  /**
   * Kind 0 casts payload to c51, kind 1 to ve0, and any other kind to Context.
   */
  public AccountDialogAction(cx scope, c51 state, SimpleActivity activity, Object payload, byte kind) {
    this.kind = kind;
    this.scope = scope;
    this.state = state;
    this.activity = activity;
    this.payload = payload;
  }

  @Override
  public final Object a() {
    byte kind = this.kind;
    Object payload = this.payload;
    SimpleActivity activity = this.activity;
    c51 state = this.state;
    cx scope = this.scope;
    m92 result = m92.a;
    switch (kind) {
      case 0:
        zn1 shape = SimpleActivity.promoCornerRadius;
        cx scope2 = scope;
        c51 loading = state;
        Object startedState = payload;
        // The flag is set before the coroutine starts, so a repeat call during loading launches
        // nothing.
        if (!(Boolean) loading.getValue()) {
          loading.setValue(Boolean.TRUE);
          z5.G(scope2, null, null, new SimpleActivity$ScreenContent$22$1$1(activity, (c51) startedState, loading, null), 3);
        }
        return result;
      case 1:
        cx scope3 = scope;
        c51 visible = state;
        SimpleActivity activity2 = activity;
        Object content = payload;
        // The state is set to true before the coroutine is launched, not after it finishes.
        SimpleActivity.setStateValue(visible, true);
        z5.G(scope3, null, null, new SimpleActivity$AccountDialog$2$1$1$1(activity2, (ve0) content, visible, null), 3);
        return result;
      default:
        cx scope4 = scope;
        c51 visible2 = state;
        SimpleActivity activity3 = activity;
        Object context = payload;
        SimpleActivity.setStateValue(visible2, true);
        z5.G(scope4, null, null, new SimpleActivity$AccountDialog$5$1$1$1$1$1(activity3, (Context) context, visible2, null), 3);
        return result;
    }
  }
}
