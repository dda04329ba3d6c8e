package consent

/**
 * The consent that the ad networks get: which rules apply (GDPR, CCPA), the IAB strings (the TCF
 * consent string and the US privacy string), and each network's consent by its name.
 */
class ConsentAds(
    val isGdprApplicable: Boolean,
    val isCcpaApplicable: Boolean,
    val tcfString: String,
    val ccpaString: String,
    private val networkConsent: Map<String, Boolean>
) {
    fun isApplicable(): Boolean = isGdprApplicable || isCcpaApplicable

    /** A network that the consent doesn't name has none. */
    fun hasConsent(networkName: String): Boolean = networkConsent[networkName] ?: false
}
