package gdpr

import consent.store.ConsentStateType

/**
 * The state of the GDPR consent, stored by its code.
 */
enum class GdprConsentState(override val code: Int) : ConsentStateType {
    UNKNOWN(0),
    ACCEPTED(1),
    PARTIAL(2),
    REJECTED(3)
}
