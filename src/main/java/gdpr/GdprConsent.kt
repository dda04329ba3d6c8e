package gdpr

/**
 * The GDPR consent as the consent manager hands it out.
 */
interface GdprConsent {
    val state: GdprConsentState
}
