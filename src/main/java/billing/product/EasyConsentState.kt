package billing.product

import consent.store.ConsentStateType

/**
 * The state of the easy consent (the first, short consent screen), stored by its code.
 */
enum class EasyConsentState(override val code: Int) : ConsentStateType {
    UNKNOWN(0),
    ACCEPTED(1)
}
