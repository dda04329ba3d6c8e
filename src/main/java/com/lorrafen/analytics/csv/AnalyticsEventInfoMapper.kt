/*
 * Turns one CSV row into an EventInfo. Four columns each add a lowercase partner name to a set
 * when they hold 1. The token column passes through unchanged, and four more flag columns become
 * booleans. For example, a row with 1 in two partner columns and 0 in the other two yields a
 * two-name set.
 */
package com.lorrafen.analytics.csv

import com.lorrafen.analytics.event.EventInfo
import com.lorrafen.analytics.event.EventInfoImpl
import org.apache.commons.csv.CSVRecord

internal object AnalyticsEventInfoMapper {

    fun map(record: CSVRecord): EventInfo? {
        val gdpr = record[AnalyticsEventHeaders.GDPR]
        val adjustToken = record[AnalyticsEventHeaders.ADJUST_TOKEN]
        val adjust = record[AnalyticsEventHeaders.ADJUST]
        val facebook = record[AnalyticsEventHeaders.FACEBOOK]
        val firebase = record[AnalyticsEventHeaders.FIREBASE]
        val aggregate = record[AnalyticsEventHeaders.AGGREGATE]
        val ets = record[AnalyticsEventHeaders.ETS]
        val immediate = record[AnalyticsEventHeaders.IMMEDIATE]
        val adEvent = record[AnalyticsEventHeaders.AD_EVENT]

        val analyticsPartners = mutableSetOf<String>()
        if (enabled(adjust)) {
            analyticsPartners.add("adjust")
        }
        if (enabled(facebook)) {
            analyticsPartners.add("facebook")
        }
        if (enabled(firebase)) {
            analyticsPartners.add("firebase")
        }
        if (enabled(ets)) {
            analyticsPartners.add("ets")
        }

        return EventInfoImpl(
            analyticsPartners,
            adjustToken,
            enabled(gdpr),
            enabled(aggregate),
            enabled(immediate),
            enabled(adEvent)
        )
    }

    /**
     * Only the exact string 1 counts; null, 0, true or a padded 1 all give false.
     */
    private fun enabled(value: String?): Boolean = "1" == value
}
