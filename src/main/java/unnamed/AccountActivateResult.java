package unnamed;

/** How an account activation ended. OPEN_AS_EXTRA: a URL that gave nothing usable. */
public enum AccountActivateResult {
    OK,
    NOT_RECOGNIZED,
    OPEN_AS_EXTRA;

    /** The names the account dialog gives the outcomes it tells apart (ActivationResult). */
    public static final AccountActivateResult Success = OK;
    public static final AccountActivateResult DownloadFailed = OPEN_AS_EXTRA;
}
