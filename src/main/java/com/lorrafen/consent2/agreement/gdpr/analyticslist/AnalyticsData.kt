package com.lorrafen.consent2.agreement.gdpr.analyticslist

import consent.analytics.allPurposeIds
import consent.analytics.extendedPurposeIds

/**
 * The analytics partners of the consent screens' analytics list: the IAB purposes each needs
 * consent for, those it may use on legitimate interest, its AGAP partner id (none here) and its
 * privacy policy. Only the SDK's own events (ETS) use legitimate interest.
 */
enum class AnalyticsData(
    val purposes: List<Int>,
    val legIntPurposes: List<Int>,
    val agapId: Int?,
    val privacyPolicyUrl: String
) {
    ADJUST(allPurposeIds.toList(), emptyList(), null, "https://www.adjust.com/terms/privacy-policy/"),
    FIREBASE(allPurposeIds.toList(), emptyList(), null, "https://firebase.google.com/support/privacy"),
    ETS(allPurposeIds.toList(), extendedPurposeIds.toList(), null, "");

    companion object {
        val analyticsList: List<AnalyticsData> = values().toList()
    }
}
