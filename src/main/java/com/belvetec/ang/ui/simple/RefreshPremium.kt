package com.belvetec.ang.ui.simple

import com.belvetec.ang.handler.AccountHandler
import com.belvetec.ang.handler.ConfigLoader
import com.belvetec.ang.handler.PremiumChecker

/**
 * Refreshes the premium status, updates the premium state in the view model
 * and passes the loaded configuration on to the activity.
 */
internal class RefreshPremium(private val activity: SimpleActivity) {
    suspend fun refresh() {
        // Re-verify the premium status
        PremiumChecker.verify(activity.applicationContext)

        // Read after verify so the flag reflects the fresh check, not an earlier value.
        val isP = PremiumChecker.isPremium()
        val hasA = AccountHandler.hasAccount()

        val viewModel = activity.getSimpleViewModel()
        // An existing account also counts as premium when the checker reports false.
        viewModel.premiumState.value = isP || hasA

        // Update connection info
        val state = ConfigLoader.load(activity.applicationContext)
        activity.onConnectionChanged(state)
    }
}
