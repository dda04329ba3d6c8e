package ccpa

import consent.store.ConsentStateType

/**
 * The state of the CCPA consent, stored by its code.
 */
enum class CcpaConsent(override val code: Int) : ConsentStateType {
    UNKNOWN(0),
    ACCEPTED(1),
    REJECTED(2)
}
