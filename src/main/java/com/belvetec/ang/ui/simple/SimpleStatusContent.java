/*
 * Composable content that draws the activity's status chip with the captured text and tone.
 */
package com.belvetec.ang.ui.simple;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.UiComposer;

public final class SimpleStatusContent implements Function2 {
  public final SimpleActivity activity;
  public final String statusText;
  public final SimpleActivity.StatusTone tone;
  /**
   * Captures the activity, text and tone used on every invocation.
   */
  public SimpleStatusContent(SimpleActivity activity, String statusText, SimpleActivity.StatusTone tone, int ordinal) {
    this.activity = activity;
    this.statusText = statusText;
    this.tone = tone;
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    UiComposer uiComposer = (UiComposer) object;
    ((Integer) object2).getClass();
    // The incoming Integer is only null-checked. The chip always receives updateChangedFlags(1).
    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
    // Drawing is delegated to statusChip with the same composer.
    activity.statusChip(statusText, tone, uiComposer, flags);
    return Unit.INSTANCE;
  }
}
