/*
 * Clears the test delays of the given servers on the background dispatcher, then sends the test
 * message with the target's current value.
 */
package com.belvetec.ang.ui.main

import com.belvetec.ang.dto.TestServiceMessage
import kotlinx.coroutines.withContext
import unnamed.ValueRef

internal suspend fun MainViewModel.testAllRealPingJob(
    message: TestServiceMessage,
    target: ValueRef,
    guids: ArrayList<String>,
    subscriptionId: String
) {
    withContext(backgroundDispatcher) {
        testAllRealPingResetJob(this@testAllRealPingJob, guids, subscriptionId)
    }
    // This runs only after the reset has finished, because withContext suspends until its block
    // returns.
    testServiceController.sendTestServiceMessage(message, target.value)
}
