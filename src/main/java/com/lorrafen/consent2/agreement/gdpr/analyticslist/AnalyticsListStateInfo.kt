/*
 * Holds per-AnalyticsData consent for purposes and for legInt, and derives effectiveConsent from
 * both once at construction. The companion supplies three presets built from
 * AnalyticsData.analyticsList. They are purposes false with legInt true, both false, and both
 * true. Equality, hashing and toString use only the two input maps, since effectiveConsent follows
 * from them.
 */
package com.lorrafen.consent2.agreement.gdpr.analyticslist

import consent.analytics.filterWithLegIntPurposes
import consent.analytics.filterWithPurposes

class AnalyticsListStateInfo(
    val purposesConsent: Map<AnalyticsData, Boolean>,
    val legIntConsent: Map<AnalyticsData, Boolean>
) {
    companion object {
        /**
         * Items that have legIntPurposes and appear in the legInt map come out effectively
         * consented, although every purposes entry is false.
         */
        val LEG_INT_ONLY = AnalyticsListStateInfo(
            purposesConsent = AnalyticsData.analyticsList.filterWithPurposes()
                .associateWith { false },
            legIntConsent = AnalyticsData.analyticsList.filterWithLegIntPurposes()
                .associateWith { true }
        )

        val NO_CONSENT = AnalyticsListStateInfo(
            purposesConsent = AnalyticsData.analyticsList.filterWithPurposes()
                .associateWith { false },
            legIntConsent = AnalyticsData.analyticsList.filterWithLegIntPurposes()
                .associateWith { false }
        )

        val FULL_CONSENT = AnalyticsListStateInfo(
            purposesConsent = AnalyticsData.analyticsList.filterWithPurposes()
                .associateWith { true },
            legIntConsent = AnalyticsData.analyticsList.filterWithLegIntPurposes()
                .associateWith { true }
        )
    }

    /**
     * Evaluated for every AnalyticsData value, and a value absent from a map counts as false. For
     * example, a value with empty legIntPurposes and no purposesConsent entry gives null, which
     * becomes false.
     */
    val effectiveConsent: Map<AnalyticsData, Boolean> =
        AnalyticsData.values().associateWith { data ->
            if (data.legIntPurposes.isNotEmpty()) {
                // Is Leg Int is present, consent is true if legInt consent is true or purposes consent is true
                legIntConsent[data] == true || purposesConsent[data] == true
            } else {
                // Otherwise, it's only purposes consent bundle
                purposesConsent[data]
            } ?: false
        }

    /**
     * Map equality compares entries, so instances built in a different order but with the same
     * entries are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsListStateInfo) return false

        if (purposesConsent != other.purposesConsent) return false
        if (legIntConsent != other.legIntConsent) return false

        return true
    }

    /**
     * Uses the same two maps as equals, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = purposesConsent.hashCode()
        result = 31 * result + legIntConsent.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnalyticsListStateInfo(purposesConsent=$purposesConsent, legIntConsent=$legIntConsent)"
    }
}
