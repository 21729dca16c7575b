package com.belvetec.ang.handler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AccountActivateResult
import unnamed.AppContext

/** The account (subscription code): activate, sign out and whether one is active. */
object AccountHandler {
    /** The host of a normalized code that is a URL. */
    val hostRegex = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://([^/:?#@]+)")

    @Volatile
    private var active = false

    suspend fun activate(code: String): AccountActivateResult = withContext(Dispatchers.IO) { activateAccount(code) }

    /** Signs the account out. */
    suspend fun signOut() = signOutAccount()

    @JvmStatic
    fun isActive(): Boolean {
        refreshAccountState()
        return active
    }

    /** isActive under the name the connect switch uses. */
    @JvmStatic
    fun hasActiveSubscription(): Boolean = isActive()

    /** Whether an account is active, under the names the screen uses. */
    @JvmStatic
    fun isSignedIn(): Boolean = isActive()

    @JvmStatic
    fun hasAccount(): Boolean = isActive()

    /**
     * A code that already has a scheme is kept; one that looks like host/path gets https://;
     * anything else (a bare token) is returned trimmed.
     */
    fun normalizeCode(code: String): String {
        val trimmed = code.trim()
        if (trimmed.contains("://")) return trimmed
        val host = trimmed.substringBefore('/')
        return if (host.contains('.') && !trimmed.contains(' ')) "https://$trimmed" else trimmed
    }

    fun subscriptionUrl(code: String): String = normalizeCode(code)

    /** A new account starts without the previous account's plan figures. */
    fun prepareActivation() {
        AppContext.storage().encode("zack_plan_fetched_at", 0L)
    }

    /** Drops a stored code whose subscription is gone, and notes whether an account is active. */
    fun refreshAccountState() {
        val code = AppContext.storage().decodeString("zack_account_code")
        if (code.isNullOrBlank()) {
            active = false
            return
        }
        val url = normalizeCode(code)
        val isUrl = url.startsWith("http://") || url.startsWith("https://")
        val found = AppContext.getSubscriptions().any { it.subscription.url == url || it.subscription.url == code }
        if (isUrl && !found) {
            AppContext.storage().encode("zack_account_code", "")
            active = false
        } else {
            active = true
        }
    }
}
