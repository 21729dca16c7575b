/*
 * Takes a WebView and URL pair and starts an ad-judgement coroutine on the captured scope. The
 * coroutine receives the view, the URL, the requester, and the visibility, URL, loading, completed
 * and error states. The running job is kept in adJobState, so repeated calls replace each other
 * rather than stack: each call cancels the job stored by the previous one before launching its
 * own.
 */
package com.belvetec.ang.ui.simple;

import android.content.Context;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import unnamed.AdRequester;
import unnamed.ComposeHelper;
import unnamed.MutableStateRef;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class AdJudgeAction implements Function2 {
    public final CoroutineScope $scope;
    public final MutableStateRef $adJobState;
    public final MutableStateRef $adVisibleState;
    public final Context $context;
    public final MutableStateRef $adUrlState;
    public final AdRequester $adRequester;
    public final MutableStateRef $loadingState;
    public final MutableStateRef $completedState;
    public final MutableStateRef $errorState;

    public AdJudgeAction(
    final CoroutineScope scope,
    final MutableStateRef adJobState,
    final MutableStateRef adVisibleState,
    final Context context,
    final MutableStateRef adUrlState,
    final AdRequester adRequester,
    final MutableStateRef loadingState,
    final MutableStateRef completedState,
    final MutableStateRef errorState) {
        super();
        this.$scope = scope;
        this.$adJobState = adJobState;
        this.$adVisibleState = adVisibleState;
        this.$context = context;
        this.$adUrlState = adUrlState;
        this.$adRequester = adRequester;
        this.$loadingState = loadingState;
        this.$completedState = completedState;
        this.$errorState = errorState;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Arguments arrive untyped, so a non-null argument of another type fails with a
        // ClassCastException here.
        final WebView webView = (WebView)o;
        final String url = (String)o2;
        final MutableStateRef $adJobState = this.$adJobState;
        // Cancel any previous judgement before starting a new one
        final Job job = (Job)$adJobState.getValue();
        if (job != null) {
            job.cancel(null);
        }
        // The new job is stored at once so the next call can cancel it. A job that ends on its own
        // stays in the state until it is replaced, and cancelling an already finished job has no
        // effect.
        $adJobState.setValue(BuildersKt.launch($scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ZackAdOverlayKt$ZackAdOverlay$judge$1$1$1(webView, url, $adVisibleState, $context, $adUrlState, $adRequester, $loadingState, $completedState, $errorState, null)));
        return Unit.INSTANCE;
    }
}
