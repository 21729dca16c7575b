/*
 * Starts the session manager with the receiving context whenever a broadcast arrives; the intent
 * is not read.
 */
package com.belvetec.ang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import unnamed.SessionManager;

public final class ZackSessionReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Throws NullPointerException at once if context is null.
        context.getClass();
        Handler handler = SessionManager.handler;
        SessionManager.start(context);
    }
}
