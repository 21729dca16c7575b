package com.belvetec.ang.root

import com.belvetec.ang.service.CoreVpnService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/** The sharing job's body: startClientSharing(service). */
internal class `RootLanSharing$startClientSharing$1`(private val service: CoreVpnService, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = startClientSharing(service)
}

/** The teardown's body: stopClientSharingWait(). */
internal class `RootLanSharing$stopClientSharing$1`(arity: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = stopClientSharingWait()
}

/** Waits for the teardown: runBlocking, called from Java without its checked InterruptedException. */
fun runTeardown(block: suspend CoroutineScope.() -> Unit) = runBlocking(block = block)
