package partnerconsent

/**
 * The ads partners' consent.
 */
enum class PartnerConsentState {
    UNKNOWN,
    ACCEPTED
}
