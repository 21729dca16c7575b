package com.belvetec.ang.dto

/** The decrypted core config of the remote config, with its notice. */
data class ConfigResult(val content: String, val notice: String?)
