package consent.agap

/**
 * The AGAP (additional Google ad partners) consent, as the consent manager hands it out: its
 * stored [state].
 */
interface AgapConsentManager {
    val state: AgapConsentState
}
