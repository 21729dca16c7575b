/*
 * Handles the account dialog's confirm click. It marks the dialog busy, clears any earlier
 * message, and launches a coroutine on the captured scope with the activity, context, dismiss
 * callback and the email, busy and message states.
 */
package com.belvetec.ang.ui.simple;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function0;
import unnamed.MutableStateRef;
import kotlinx.coroutines.CoroutineScope;

public final class AccountDialogConfirmAction implements Function0 {
    public final CoroutineScope $scope;
    public final MutableStateRef $busyState;
    public final MutableStateRef $messageState;
    public final SimpleActivity activity;
    public final Context $context;
    public final Function0 $onDismiss;
    public final MutableStateRef $emailState;

    public AccountDialogConfirmAction(
    final CoroutineScope scope,
    final MutableStateRef busyState,
    final MutableStateRef messageState,
    final SimpleActivity activity,
    final Context context,
    final Function0 onDismiss,
    final MutableStateRef emailState) {
        super();
        this.$scope = scope;
        this.$busyState = busyState;
        this.$messageState = messageState;
        this.activity = activity;
        this.$context = context;
        this.$onDismiss = onDismiss;
        this.$emailState = emailState;
    }

    @Override
    public final Object invoke() {
        // Busy is set before launch, so the flag is already true when the coroutine starts.
        SimpleActivity.setStateValue($busyState, true);
        $messageState.setValue(null);
        // Launch returns at once, so invoke does not wait for the coroutine and always returns
        // Unit.
        BuildersKt.launch($scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimpleActivity$AccountDialog$2$2$1$1(activity, $context, $onDismiss, $emailState, $busyState, $messageState, null));
        return Unit.INSTANCE;
    }
}
