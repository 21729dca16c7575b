package com.belvetec.ang.ui.simple;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import unnamed.ModifierCompanion;
import unnamed.ModifierFactory;
import unnamed.TextUtil;
import unnamed.UiComposer;

/** One line of the log screen's list (a Function3 of the line). */
public final class LogLineContent implements Function3 {
  @Override
  public final Object invoke(Object line, Object composer, Object changed) {
    TextUtil.text((String) line, ModifierFactory.padding(ModifierCompanion.INSTANCE, 16.0f, 2.0f), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (UiComposer) composer, 0, 0, 131066);
    return Unit.INSTANCE;
  }
}
