package com.belvetec.ang.ui.simple;

import unnamed.cx;
import unnamed.m92;
import unnamed.ve0;
import unnamed.we0;
import unnamed.z5;
import unnamed.zn1;

/**
 * Callback chosen by kind. Only 0 has its own branch; every other value takes the default branch.
 */
public final class SimpleActionCallback implements ve0 {
  public final byte kind;
  public final Object first;
  public final Object second;
  public SimpleActionCallback(Object first, Object second, byte kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object a() {
    byte kind = this.kind;
    Object first = this.first;
    Object second = this.second;
    m92 result = m92.a;
    switch (kind) {
      case 0:
        cx scope = (cx) first;
        androidx.compose.material3.c drawerState = (androidx.compose.material3.c) second;
        zn1 shape = SimpleActivity.promoCornerRadius;
        z5.G(scope, null, null, new SimpleActivity$ScreenContent$14$1$1$1$1$1(drawerState, null), 3);
        return result;
      default:
        // The default branch expects a we0 and a ZackMenuItem and passes the item to it.
        we0 callback = (we0) first;
        ZackMenuItem item = (ZackMenuItem) second;
        zn1 shape2 = SimpleActivity.promoCornerRadius;
        callback.j(item);
        return result;
    }
  }
}
