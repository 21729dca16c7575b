/*
 * Starts a log refresh. It clears the loading flag, raises the refreshing flag, and launches a
 * coroutine on the captured scope with the activity, the logs and filter states, the list scroll
 * state, and the refreshing and last-refresh states.
 */
package com.belvetec.ang.ui.simple;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import unnamed.ListScrollState;
import unnamed.MutableStateRef;

public final class LogRefreshAction implements Function0 {
    public final CoroutineScope $scope;
    public final MutableStateRef $loadingState;
    public final MutableStateRef $refreshingState;
    public final ZackLogActivity activity;
    public final MutableStateRef $logsState;
    public final MutableStateRef $filterState;
    public final ListScrollState $scrollState;
    public final MutableStateRef $lastRefreshState;

    /**
     * Parameter order differs from field order: the activity is the last argument but is stored
     * second, so callers must pass it last.
     */
    public LogRefreshAction(
    final CoroutineScope scope,
    final MutableStateRef loadingState,
    final MutableStateRef refreshingState,
    final MutableStateRef logsState,
    final MutableStateRef filterState,
    final ListScrollState scrollState,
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
        // Both flags are set before launch, so they already hold when the coroutine starts. The
        // loading state is only cleared here and is not passed to the coroutine.
        $loadingState.setValue(Boolean.FALSE);
        $refreshingState.setValue(Boolean.TRUE);
        BuildersKt.launch($scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ZackLogActivity$ScreenContent$4$1$1$1(activity, $logsState, $filterState, $scrollState, $refreshingState, $lastRefreshState, null));
        return Unit.INSTANCE;
    }
}
