/*
 * Wraps two no-argument actions chosen by kind: kind 0 launches a coroutine on a drawer state in
 * the given scope, and any other kind passes a menu item to a callback.
 */
package com.belvetec.ang.ui.simple;

import androidx.compose.material3.DrawerState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;


public class SimpleActionCallback implements Function0 {
  public final byte kind;
  public final Object first;
  public final Object second;
  /**
   * The types of first and second depend on kind; a mismatch throws ClassCastException when invoke
   * runs.
   */
  public SimpleActionCallback(Object first, Object second, byte kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    byte kind = this.kind;
    Object first = this.first;
    Object second = this.second;
    Unit result = Unit.INSTANCE;
    switch (kind) {
      case 0:
        CoroutineScope scope = (CoroutineScope) first;
        DrawerState drawerState = (DrawerState) second;
        // Invoke returns right after the launch; the drawer work runs in the coroutine.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimpleActivity$ScreenContent$14$1$1$1$1$1(drawerState, null));
        return result;
      default:
        // The default branch expects a Function1 and a ZackMenuItem and passes the item to it.
        Function1 callback = (Function1) first;
        ZackMenuItem item = (ZackMenuItem) second;
        callback.invoke(item);
        return result;
    }
  }
}
