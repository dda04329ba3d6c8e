package com.lorrafen.ads.consent.router

/**
 * Holds the CCPA string that the consent provider hands to Amazon. Amazon takes it as a custom
 * target of each bid request, under the key "us_privacy".
 */
object AmazonConsent {

    private const val KEY_US_PRIVACY = "us_privacy"

    @Volatile
    private var usPrivacyString: String = ""

    @JvmStatic
    fun setUSPrivacyString(value: String) {
        usPrivacyString = value
    }

    /**
     * Empty until a CCPA string is set.
     */
    @JvmStatic
    fun getCustomTargets(): Map<String, String> {
        val value = usPrivacyString
        return if (value.isEmpty()) emptyMap() else mapOf(KEY_US_PRIVACY to value)
    }
}
