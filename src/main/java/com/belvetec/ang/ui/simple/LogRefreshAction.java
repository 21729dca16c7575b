package com.belvetec.ang.ui.simple;

import unnamed.ActivityValueProvider;
import unnamed.ComposeHelper;
import unnamed.MutableStateRef;
import unnamed.TaskScope;
import unnamed.UnitValue;

/**
 * Refresh handler for the log screen. It reloads the logs with the refreshing indicator instead of
 * the initial loading one.
 */
public final class LogRefreshAction implements ActivityValueProvider {
    public final TaskScope $scope;
    public final MutableStateRef $loadingState;
    public final MutableStateRef $refreshingState;
    public final ZackLogActivity activity;
    public final MutableStateRef $logsState;
    public final MutableStateRef $filterState;
    public final MutableStateRef $scrollState;
    public final MutableStateRef $lastRefreshState;

    public LogRefreshAction(
    final TaskScope scope,
    final MutableStateRef loadingState,
    final MutableStateRef refreshingState,
    final MutableStateRef logsState,
    final MutableStateRef filterState,
    final MutableStateRef scrollState,
    final MutableStateRef lastRefreshState,
    final ZackLogActivity activity) {
        super();
        this.$scope = scope;
        this.$loadingState = loadingState;
        this.$refreshingState = refreshingState;
        this.activity = activity;
        this.$logsState = logsState;
        this.$filterState = filterState;
        this.$scrollState = scrollState;
        this.$lastRefreshState = lastRefreshState;
    }

    @Override
    public final Object invoke() {
        final ZackLogActivity activity = this.activity;
        // Loading is cleared and refreshing set before the launch, so only the refresh indicator
        // shows. There is no guard: every call launches another reload task.
        $loadingState.setValue(Boolean.FALSE);
        $refreshingState.setValue(Boolean.TRUE);
        ComposeHelper.launch($scope, null, null, new ZackLogActivity$ScreenContent$4$1$1$1(activity, $logsState, $filterState, $scrollState, $refreshingState, $lastRefreshState, null), 3);
        return UnitValue.INSTANCE;
    }
}
