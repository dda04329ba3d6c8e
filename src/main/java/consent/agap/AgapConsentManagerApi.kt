package consent.agap

/**
 * The AGAP (additional Google ad partners) consent, as the consent manager hands it out: its
 * stored [state] and the partners' consent it was given with ([fetch]).
 */
interface AgapConsentManager {
    val state: AgapConsentState

    /** The stored partners' consent, or an empty one with version -1 where none is stored. */
    fun fetch(): AgapConsentStateInfo
}
