package consent.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

/**
 * Returns the ads analytics state status of this [AnalyticsData], or 9 when no consent state is stored for it.
 *
 * @param analyticsListStateInfo Full [AnalyticsListStateInfo] object representing the ads analytics list state.
 */
internal fun AnalyticsData.analyticsStatus(
    analyticsListStateInfo: AnalyticsListStateInfo
): Int {
    val purposesConsent = analyticsListStateInfo.purposesConsent[this]
    val legIntConsent = analyticsListStateInfo.legIntConsent[this]

    // ETS combines both flags: 3 when both are true, 1 for purposes only, 2 for legitimate
    // interest only, 0 for neither. A missing flag gives 9.
    return when (this) {
        AnalyticsData.ETS -> {
            when (purposesConsent) {
                true -> when (legIntConsent) {
                    true -> 3
                    false -> 1
                    null -> 9
                }
                false -> when (legIntConsent) {
                    true -> 2
                    false -> 0
                    null -> 9
                }
                null -> 9
            }
        }
        else -> {
            // All other entries depend on the purposes flag alone and ignore legIntConsent.
            when (purposesConsent) {
                true -> 1
                false -> 0
                null -> 9
            }
        }
    }
}
