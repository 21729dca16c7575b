package com.belvetec.ang.handler;

import android.app.Service;

import com.belvetec.ang.core.CoreManager;

/** A running core service (VPN or root mode), as the core manager reaches it. */
public interface ServiceControl {
    Service getService();

    void stopService();

    /** True while the VPN is being started, stopped or reloaded. */
    static boolean isBusy() {
        return CoreManager.busy || CoreManager.reloading;
    }
}
