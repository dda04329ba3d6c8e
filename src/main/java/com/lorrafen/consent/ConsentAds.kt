package com.lorrafen.consent

/**
 * The ads consent: whether GDPR or CCPA applies to the user, and whether ads may be personalized.
 */
data class ConsentAds(
    val isApplies: Boolean,
    val isAppliesCCPA: Boolean,
    val isPersonalized: Boolean
)

/**
 * The ads consent as the IAB strings carry it: the TCF consent string and the US privacy string.
 */
data class ConsentAdsIAB(
    val isApplies: Boolean,
    val isSubjectToGDPR: Boolean,
    val isPersonalized: Boolean,
    val consentString: String,
    val uSPrivacyString: String
)
