package com.belvetec.ang.ui.simple;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.TextUtil;
import unnamed.UiComposer;

/** A line of text as the content of a surface (the status line, the server selector). */
public final class SimpleActivity$StatusLine$1 implements Function2 {
    public final String text;

    public SimpleActivity$StatusLine$1(final String text) {
        this.text = text;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        TextUtil.text(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (UiComposer)composer, 0, 0, 262142);
        return Unit.INSTANCE;
    }
}
