package consent.agap

import consent.store.ConsentStateType

/**
 * The state of the AGAP (additional Google ad partners) consent, stored by its code.
 */
enum class AgapConsentState(override val code: Int) : ConsentStateType {
    UNKNOWN(0),
    ACCEPTED(1),
    PARTIAL(2),
    REJECTED(3)
}
