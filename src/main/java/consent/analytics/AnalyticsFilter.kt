package consent.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/**
 * Filter analytics list which has non-empty purposes list.
 */
internal fun List<AnalyticsData>.filterWithPurposes(): Set<AnalyticsData> {
    // toSet drops duplicate entries. An empty list gives an empty set.
    return filter { it.purposes.isNotEmpty() }.toSet()
}

/**
 * Filter analytics list which has non-empty legintPurposes list.
 */
internal fun List<AnalyticsData>.filterWithLegIntPurposes(): Set<AnalyticsData> {
    // Same rule as above, applied to legIntPurposes.
    return filter { it.legIntPurposes.isNotEmpty() }.toSet()
}
