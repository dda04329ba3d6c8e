/*
 * Wraps an AnalyticsListStateInfo in a single-field data class.
 */
package consent

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

internal data class EPrivacyConsentStateInfo(
    val analyticsListStateInfo: AnalyticsListStateInfo,
)
