package com.belvetec.ang.ui.simple;

import androidx.lifecycle.ViewModel;

import unnamed.MutableStateRef;
import unnamed.PlanInfo;
import unnamed.UpdateStatus;

/** UI state of the simple screen that outlives the activity. */
public final class SimpleViewModel extends ViewModel {
    public final MutableStateRef<Boolean> showSettings = new MutableStateRef<>(false);
    public final MutableStateRef<Boolean> connecting = new MutableStateRef<>(false);
    /** A connection asked for while the screen was away; it is made once the screen is visible. */
    public final MutableStateRef<Boolean> connectRequested = new MutableStateRef<>(false);
    public final MutableStateRef<Boolean> premiumState = new MutableStateRef<>(false);
    /** Refresh-everything runs; its action's guard, cleared (as loadingState) when it ends. */
    public final MutableStateRef<Boolean> refreshing = new MutableStateRef<>(false);
    public final MutableStateRef<Boolean> loadingState = refreshing;
    /** The startup sync ran: the device id, the free key file and the update check. */
    public final MutableStateRef<Boolean> keyRequested = new MutableStateRef<>(false);
    public final MutableStateRef<String> deviceId = new MutableStateRef<>(null);
    public final MutableStateRef<String> keyValue = new MutableStateRef<>(null);
    public final MutableStateRef<UpdateStatus> updateState = new MutableStateRef<>(null);
    public final MutableStateRef<String> announcementState = new MutableStateRef<>(null);
    /** The account's traffic plan, null without one. */
    public final MutableStateRef<PlanInfo> plan = new MutableStateRef<>(null);

    public final void setPlan(PlanInfo value) {
        plan.setValue(value);
    }

    public final void updatePlan(PlanInfo value) {
        setPlan(value);
    }

    /** A premium user, or one whose account has a plan, sees the active header in the drawer. */
    public final boolean isActive() {
        return premiumState.getValue() || plan.getValue() != null;
    }

    /** The session details give way while everything is being refreshed. */
    public final boolean hidesConnectionDetails() {
        return refreshing.getValue();
    }
}
