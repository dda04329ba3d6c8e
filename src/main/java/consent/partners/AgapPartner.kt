package consent.partners

/**
 * An additional Google ad partner (AGAP), known by its id.
 */
data class AgapPartner(val id: Int)
