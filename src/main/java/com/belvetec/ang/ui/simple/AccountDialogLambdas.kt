package com.belvetec.ang.ui.simple

import android.content.Context
import com.belvetec.ang.ui.main.MainViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import unnamed.MutableStateRef

/** Activate (AccountDialogConfirmAction): the code in the field, then the plan. */
class `SimpleActivity$AccountDialog$2$2$1$1`(private val activity: SimpleActivity, private val context: Context, private val onDismiss: () -> Any?, private val code: MutableStateRef<String>, private val busy: MutableStateRef<Boolean>, private val message: MutableStateRef<Int?>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activateAccount(activity, context, onDismiss, code, busy, message)
}

/** Sign out (AccountDialogAction kind 1). */
class `SimpleActivity$AccountDialog$2$1$1$1`(private val activity: SimpleActivity, private val onDismiss: () -> Any?, private val busy: MutableStateRef<Boolean>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = signOutAccount(activity, onDismiss, busy)
}

/** Refresh the plan (AccountDialogAction's other kinds). */
class `SimpleActivity$AccountDialog$5$1$1$1$1$1`(private val activity: SimpleActivity, private val context: Context, private val busy: MutableStateRef<Boolean>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = refreshPlan(activity, context, busy)
}

/** The names the account code uses for the dialog's close and the connection state. */
internal fun (() -> Any?).dismiss(): Any? = invoke()

internal val MainViewModel.settingsHolder: MainViewModel get() = this

internal val MainViewModel.settingsState get() = uiState

/** After an account change: the selected server and the lists again. */
internal fun MainViewModel.refreshState() = reload()
