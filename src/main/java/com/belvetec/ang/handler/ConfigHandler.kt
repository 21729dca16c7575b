package com.belvetec.ang.handler

import unnamed.RemoteConfig

/** ConfigLoader under the name the connect switch uses. */
object ConfigHandler {
    @JvmStatic
    fun getConfig(): RemoteConfig = ConfigLoader.getConfig()
}
