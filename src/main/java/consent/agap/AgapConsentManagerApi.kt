package consent.agap

/**
 * The AGAP (additional Google ad partners) consent, as the consent manager hands it out.
 */
interface AgapConsentManager
