package com.belvetec.ang.handler

/** What a key sync did. */
object ZackKeySync {
    enum class Result { CHANGED, UNCHANGED, FAILED }
}
