package unnamed;

/** How an account activation ended. OPEN_AS_EXTRA: a URL that gave nothing usable. */
public enum AccountActivateResult {
    OK,
    NOT_RECOGNIZED,
    OPEN_AS_EXTRA
}
