/*
 * Starts and stops LAN sharing rules for the VPN service when root access is available, keeping
 * state in two static fields used by both methods. Start launches one IO coroutine only if the
 * preference is on, root is granted and no job exists yet; stop runs the teardown, clears the job
 * reference and removes the rules.
 */
package com.belvetec.ang.root;

import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.belvetec.ang.service.CoreVpnService;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import unnamed.AppContext;
import unnamed.AppLogger;
import unnamed.RootAccess;
import unnamed.RootRules;

public abstract class RootLanSharing {
    public static boolean isSharing;
    public static Job sharingJob;

    public static void startLanSharing(CoreVpnService service) {
        MMKV mmkv = AppContext.getMmkv();
        if (mmkv.decodeBool("pref_root_lan_sharing", false)) {
            Boolean rootGranted = RootAccess.granted;
            // A null root result counts as not granted; the sharingJob check keeps a second call
            // from launching a duplicate coroutine.
            if ((rootGranted != null ? rootGranted.booleanValue() : false) && sharingJob == null) {
                isSharing = true;
                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                sharingJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RootLanSharing$startClientSharing$1(service, null));
            }
        }
    }

    public static void stopLanSharing(CoreVpnService service) {
        if (isSharing) {
            isSharing = false;
            // Waits until the sharing rules have been torn down
            RootLanSharingLambdasKt.runTeardown(new RootLanSharing$stopClientSharing$1(2, null));
            // Clearing the reference lets a later startLanSharing launch again.
            sharingJob = null;
            RootRules.removeRules(service);
            AppLogger.INSTANCE.log(Log.INFO, "com.zack.vpn", "RootProxyManager: rules removed", null);
        }
    }
}
