package consent.partners

/**
 * An additional Google ad partner (AGAP), known by its id, shown by its name.
 */
data class AgapPartner(val id: Int, val name: String)
