/*
 * Holds one of three dialog button actions, chosen by kind, each of which launches a coroutine in
 * the captured scope with the activity and the payload. Kind 0 acts only while its loading flag is
 * false, and kinds 1 and 2 first set their visible flag to true.
 */
package com.belvetec.ang.ui.simple;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function0;
import unnamed.MutableStateRef;

public final class AccountDialogAction implements Function0 {
  /**
   * Selects the branch in invoke: 0, 1, or any other value.
   */
  public final byte kind;
  public final CoroutineScope scope;
  public final MutableStateRef state;
  public final SimpleActivity activity;
  public final Object payload;

  /**
   * Kind 0 casts payload to MutableStateRef, kind 1 to Function0, and any other kind to Context.
   */
  public AccountDialogAction(CoroutineScope scope, MutableStateRef state, SimpleActivity activity, Object payload, byte kind) {
    this.kind = kind;
    this.scope = scope;
    this.state = state;
    this.activity = activity;
    this.payload = payload;
  }

  @Override
  public final Object invoke() {
    byte kind = this.kind;
    Object payload = this.payload;
    SimpleActivity activity = this.activity;
    MutableStateRef state = this.state;
    CoroutineScope scope = this.scope;
    Unit result = Unit.INSTANCE;
    switch (kind) {
      case 0:
        CoroutineScope scope2 = scope;
        MutableStateRef loading = state;
        Object startedState = payload;
        // A repeated tap while loading is true does nothing, since the flag is set before the
        // launch and read here first.
        if (!(Boolean) loading.getValue()) {
          loading.setValue(Boolean.TRUE);
          BuildersKt.launch(scope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimpleActivity$ScreenContent$22$1$1(activity, (MutableStateRef) startedState, loading, null));
        }
        return result;
      case 1:
        CoroutineScope scope3 = scope;
        MutableStateRef visible = state;
        SimpleActivity activity2 = activity;
        Object content = payload;
        // The flag is set before the coroutine starts, and the coroutine receives the same state
        // object.
        SimpleActivity.setStateValue(visible, true);
        BuildersKt.launch(scope3, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimpleActivity$AccountDialog$2$1$1$1(activity2, (Function0) content, visible, null));
        return result;
      default:
        CoroutineScope scope4 = scope;
        MutableStateRef visible2 = state;
        SimpleActivity activity3 = activity;
        Object context = payload;
        SimpleActivity.setStateValue(visible2, true);
        // Same pattern as kind 1, but the payload is cast to a Context.
        BuildersKt.launch(scope4, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimpleActivity$AccountDialog$5$1$1$1$1$1(activity3, (Context) context, visible2, null));
        return result;
    }
  }
}
