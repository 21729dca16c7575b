package com.belvetec.ang.handler

import unnamed.KeyResult

/** The free key file, under the name the server list uses. */
object ServerFetcher {
    suspend fun fetch(): KeyResult = KeyFetcher.fetch()
}
