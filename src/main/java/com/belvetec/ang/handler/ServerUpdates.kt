package com.belvetec.ang.handler

/** The free servers' updates: the published key file again when the last fetch is old. */
object ServerUpdates {
    suspend fun refresh() = ZackProvisioner.refreshPublishedKeys()
}
