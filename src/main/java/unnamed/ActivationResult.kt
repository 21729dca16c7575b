package unnamed

/** The account dialog's name for an activation's outcome. */
typealias ActivationResult = AccountActivateResult
