/*
 * Dispatches a drawer menu selection by its enum ordinal. Each click first launches a coroutine on
 * the captured scope with the drawer state. It then does one of three things: raises a captured
 * visibility state, sets the view model's showSettings flag, or starts another activity. Ordinal 5
 * also launches an account coroutine, guarded by its visibility state.
 */
package com.belvetec.ang.ui.simple;

import android.content.Intent;

import androidx.compose.material3.DrawerState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import unnamed.MutableStateRef;
import unnamed.Failures;

public final class MenuItemClickAction implements Function1 {
    public final CoroutineScope $scope;
    public final SimpleActivity activity;
    public final DrawerState $drawerState;
    public final MutableStateRef $sheetVisibleState;
    public final MutableStateRef $dialogVisibleState;
    public final MutableStateRef $settingsVisibleState;
    public final MutableStateRef $accountDialogVisibleState;

    public MenuItemClickAction(
    final CoroutineScope scope,
    final MutableStateRef sheetVisibleState,
    final MutableStateRef dialogVisibleState,
    final MutableStateRef settingsVisibleState,
    final MutableStateRef accountDialogVisibleState,
    final DrawerState drawerState,
    final SimpleActivity activity) {
        super();
        this.$scope = scope;
        this.activity = activity;
        this.$drawerState = drawerState;
        this.$sheetVisibleState = sheetVisibleState;
        this.$dialogVisibleState = dialogVisibleState;
        this.$settingsVisibleState = settingsVisibleState;
        this.$accountDialogVisibleState = accountDialogVisibleState;
    }

    @Override
    public final Object invoke(final Object o) {
        final ZackMenuItem zackMenuItem = (ZackMenuItem)o;
        // This coroutine is launched for every item before the switch. Launch does not wait, so
        // the chosen action below runs while that coroutine is still pending or running.
        BuildersKt.launch($scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimpleActivity$ScreenContent$13$2$1$1(this.$drawerState, null));
        // Cases follow the declaration order of ZackMenuItem, so reordering its entries changes
        // which action each item triggers.
        switch (zackMenuItem.ordinal()) {
        case 0:
            // Ordinal 0 goes through the view model's flag rather than a captured state, unlike
            // ordinal 4.
            activity.getSimpleViewModel().showSettings.setValue(Boolean.TRUE);
            break;
        case 2:
            $sheetVisibleState.setValue(Boolean.TRUE);
            break;
        case 3:
            $dialogVisibleState.setValue(Boolean.TRUE);
            break;
        case 4:
            $settingsVisibleState.setValue(Boolean.TRUE);
            break;
        case 5:
            // Only start the account request if one is not already in progress
            if (!(boolean)$accountDialogVisibleState.getValue()) {
                $accountDialogVisibleState.setValue(Boolean.TRUE);
                // The coroutine receives the same visibility state. Further clicks are ignored
                // until something sets that state back to false.
                BuildersKt.launch($scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimpleActivity$ScreenContent$13$2$1$2(activity, $accountDialogVisibleState, null));
                break;
            }
            break;
        // Ordinals 6 and 1 open the log and apps screens as new activities started from the host
        // activity.
        case 6:
            activity.startActivity(new Intent(activity, ZackLogActivity.class));
            break;
        case 1:
            activity.startActivity(new Intent(activity, ZackAppsActivity.class));
            break;
        // Any ordinal not listed reaches noWhenBranchMatched, and invoke then returns null instead
        // of Unit.
        default:
            Failures.noWhenBranchMatched();
            return null;
        }
        return Unit.INSTANCE;
    }
}
