package com.belvetec.ang.handler;

/** The user's quota (in MB) as a server last told it, or null; the quota message shows it. */
public final class QuotaManager {
    private static final QuotaManager INSTANCE = new QuotaManager();

    public volatile Integer quota;

    public static QuotaManager getInstance() {
        return INSTANCE;
    }
}
