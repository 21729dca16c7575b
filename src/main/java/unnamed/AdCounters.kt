package unnamed

/** The banner's counters (empty attempts, reload requests), from zero. */
class AttemptCounter : Countdown(0)

/** The interstitial's countdown, from the seconds an ad shows before it closes. */
class AdRequester(seconds: Int) : Countdown(seconds)

/** The promo carousel's page; a change composes the carousel again. */
class PageIndexState : IntState(0) {
    var currentPage: Int
        get() = intValue
        set(value) {
            intValue = value
        }
}
