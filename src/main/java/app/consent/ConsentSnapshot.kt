package app.consent

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/**
 * The consent given to each analytics partner at one moment.
 */
interface ConsentSnapshot {
    fun consents(): Map<AnalyticsData, Boolean>
}
