package com.belvetec.ang.ui.simple;

import unnamed.af0;
import unnamed.id0;
import unnamed.m92;
import unnamed.pf0;
import unnamed.zn1;

public final class SimpleStatusContent implements af0 {
  public final SimpleActivity activity;
  public final String statusText;
  public final SimpleActivity.StatusTone tone;
  public SimpleStatusContent(SimpleActivity activity, String statusText, SimpleActivity.StatusTone tone, int ordinal) {
    this.activity = activity;
    this.statusText = statusText;
    this.tone = tone;
  }

  @Override
  public final Object g(Object object, Object object2) {
    pf0 pf = (pf0) object;
    ((Integer) object2).getClass();
    zn1 shape = SimpleActivity.promoCornerRadius;
    // The incoming Integer is only null-checked. The chip always receives id0.O(1) as its flags.
    int flags = id0.O(1);
    activity.statusChip(statusText, tone, pf, flags);
    return m92.a;
  }
}
