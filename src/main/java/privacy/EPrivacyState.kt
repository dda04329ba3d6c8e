package privacy

import consent.store.ConsentStateType

/**
 * The e-privacy (analytics) consent: unknown until the user accepts.
 */
enum class EPrivacyState(override val code: Int) : ConsentStateType {
    UNKNOWN(0),
    ACCEPTED(1)
}
