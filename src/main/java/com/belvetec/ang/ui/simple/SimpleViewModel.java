package com.belvetec.ang.ui.simple;

import androidx.lifecycle.ViewModel;

import unnamed.MutableStateRef;
import unnamed.PlanInfo;

/** UI state of the simple screen that outlives the activity. */
public final class SimpleViewModel extends ViewModel {
    public final MutableStateRef<Boolean> showSettings = new MutableStateRef<>(false);
    public final MutableStateRef<Boolean> connecting = new MutableStateRef<>(false);
    public final MutableStateRef<Boolean> premiumState = new MutableStateRef<>(false);
    public final MutableStateRef<Boolean> refreshing = new MutableStateRef<>(false);
    /** The account's traffic plan, null without one. */
    public final MutableStateRef<PlanInfo> plan = new MutableStateRef<>(null);

    public final void setPlan(PlanInfo value) {
        plan.setValue(value);
    }

    /** A premium user or one with an account sees the active header in the drawer. */
    public final boolean isActive() {
        return premiumState.getValue();
    }

    /** The session details give way while everything is being refreshed. */
    public final boolean hidesConnectionDetails() {
        return refreshing.getValue();
    }
}
