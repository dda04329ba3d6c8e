package consent.adsbool

/**
 * The consent of each plain-consent ads partner, by its name.
 */
data class AdsPartnerFilter(val consents: Map<String, Boolean>)
