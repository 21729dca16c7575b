package com.belvetec.ang.handler

import java.util.UUID
import unnamed.AppContext

/** This install's device id, made once and kept in the settings store. */
object DeviceIdentity {
    @Volatile
    private var id: String? = null

    fun load() {
        var stored = AppContext.storage().decodeString("zack_device_id")
        if (stored.isNullOrBlank()) {
            stored = UUID.randomUUID().toString()
            AppContext.storage().encode("zack_device_id", stored)
        }
        id = stored
    }

    fun deviceId(): String {
        if (id == null) load()
        return id!!
    }
}
