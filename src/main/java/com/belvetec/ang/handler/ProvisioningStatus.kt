package com.belvetec.ang.handler

import kotlinx.coroutines.flow.MutableStateFlow

/** The outcome of the last free-server provisioning, for the home screen. */
object ProvisioningStatus {
    val state = MutableStateFlow(ZackProvisioner.State.Running)
}
