package com.belvetec.ang.root;

import com.tencent.mmkv.MMKV;
import com.belvetec.ang.service.CoreVpnService;

import kotlin.coroutines.EmptyCoroutineContext;

import unnamed.AppContext;
import unnamed.AppLogger;
import unnamed.CoreUtils;
import unnamed.CoroutineContexts;
import unnamed.CoroutineLauncher;
import unnamed.Coroutines;
import unnamed.DispatcherProvider;
import unnamed.JobHandle;
import unnamed.RootAccess;
import unnamed.RootRules;
import unnamed.ScopeContexts;

public abstract class RootLanSharing {
    public static boolean isSharing;
    public static JobHandle sharingJob;

    public static void startLanSharing(CoreVpnService service) {
        MMKV mmkv = AppContext.storage();
        if (mmkv.decodeBool("pref_root_lan_sharing", false)) {
            Boolean bool = RootAccess.granted;
            // A null root status counts as not granted, and an existing job blocks a second
            // launch.
            if ((bool != null ? bool.booleanValue() : false) && sharingJob == null) {
                // Set before launching, so stopLanSharing tears down even if the job has not run
                // yet.
                isSharing = true;
                CoroutineContexts dispatcher = DispatcherProvider.IO;
                sharingJob = CoroutineLauncher.launch(CoreUtils.scopeOf(ScopeContexts.BACKGROUND), null, null, new RootLanSharing$startClientSharing$1(service, null), 3);
            }
        }
    }

    public static void stopLanSharing(CoreVpnService service) {
        // Acts only after a start; repeated stops do nothing.
        if (isSharing) {
            isSharing = false;
            // Waits until the sharing rules have been torn down
            Coroutines.runBlocking(EmptyCoroutineContext.INSTANCE, new RootLanSharing$stopClientSharing$1(2, null));
            // Cleared only after the blocking teardown, so a later start can launch a new job.
            sharingJob = null;
            RootRules.removeRules(service);
            AppLogger.log(4, "com.zack.vpn", "RootProxyManager: rules removed", null);
        }
    }
}
