package com.belvetec.ang.dto;

/** The last delay measured through the running connection. */
public final class ConnectionTestResult {
    public static final int $stable = 0;

    public final long delayMillis;

    public ConnectionTestResult(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public String displayText() {
        return delayMillis + " ms";
    }
}
