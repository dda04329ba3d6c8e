package lifecycle

import consent.adsbool.AdsPartner
import consent.adsbool.AdsPartnerFilter

/**
 * Builds the plain-consent partners' consent that gives each of [partners] the same answer.
 */
object LifecycleSource {
    fun create(partners: List<AdsPartner>, consent: Boolean): AdsPartnerFilter =
        AdsPartnerFilter(partners.associate { it.id to consent })
}
