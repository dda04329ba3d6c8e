/*
 * Builds the ads analytics list state by splitting the given analytics entries into those with
 * purposes and those with legitimate-interest purposes, each mapped to a consent value that the
 * public entry point always sets to true.
 */
package consent.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

/**
 * Factory to create [AnalyticsListStateInfo].
 */
object AnalyticsListStateFactory {
    /**
     * Create [AnalyticsListStateInfo].
     */
    internal fun createStateInfo(analyticsList: List<AnalyticsData>): AnalyticsListStateInfo {
        return createStateInfo(
            purposes = analyticsList.filterWithPurposes(),
            legIntPurposes = analyticsList.filterWithLegIntPurposes(),
            consentState = true
        )
    }

    private fun createStateInfo(
        purposes: Iterable<AnalyticsData>,
        legIntPurposes: Iterable<AnalyticsData>,
        consentState: Boolean
    ): AnalyticsListStateInfo {
        // Example: entries A with purposes and B with only legitimate-interest purposes give
        // purposesConsent {A=true} and legIntConsent {B=true}.
        val purposesConsentMap = purposes.associateWith { consentState }
        val legIntConsentMap = legIntPurposes.associateWith { consentState }

        return AnalyticsListStateInfo(purposesConsentMap, legIntConsentMap)
    }
}
