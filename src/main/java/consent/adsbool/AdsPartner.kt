package consent.adsbool

/**
 * An ads partner that takes a plain yes or no consent, known by its name.
 */
data class AdsPartner(val name: String)
