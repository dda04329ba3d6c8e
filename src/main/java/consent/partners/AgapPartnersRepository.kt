package consent.partners

/**
 * The AGAP partners of the vendor list that the consent asks about.
 */
class AgapPartnersRepository(private val partners: List<AgapPartner>) {

    suspend fun loadPartners(): List<AgapPartner> = partners
}
