package com.belvetec.ang.dto

/** What a ping worker reports: its progress (the servers left), one server's delay, its end. */
sealed class RealPingEvent {
    class Progress(@JvmField val content: String) : RealPingEvent()

    /** [delay] in milliseconds, -1 when the server could not be reached. */
    class Result(@JvmField val delay: Long, @JvmField val guid: String) : RealPingEvent()

    class Finish(@JvmField val content: String) : RealPingEvent()
}
