/*
 * A suspend lambda that runs serverListLoadEffect with the activity, the list state it fills and
 * the loading flag. ServerList launches it once as an effect when the sheet opens, and again from
 * its refresh action.
 */
package com.belvetec.ang.ui.simple

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import unnamed.MutableStateRef

/** The free-server list's load, when it opens and on refresh. */
class `SimpleActivity$ServerList$1$1`(private val activity: SimpleActivity, private val entries: MutableStateRef<List<Any>>, private val loading: MutableStateRef<Boolean>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = serverListLoadEffect(activity, entries, loading)
}
