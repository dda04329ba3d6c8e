/*
 * Writes the GDPR consent state as one of four lowercase strings under consent_gdpr_state.
 */
package consent2

import com.lorrafen.analytics.event.AnalyticsEvent
import gdpr.GdprConsent as GdprConsentSource
import gdpr.GdprConsentState as ConsentStatus
import vc.AnalyticsProperty

/**
 * Analytics property that contains users GDPR consent state.
 */
internal class GdprConsentProperty(
    private val gdprConsent: GdprConsentSource
) : AnalyticsProperty {

    override fun addTo(event: AnalyticsEvent.Builder) {
        // Exhaustive with no else, so a new GdprConsentState constant must be mapped before this
        // compiles.
        val state = when (gdprConsent.state) {
            ConsentStatus.UNKNOWN -> "unknown"
            ConsentStatus.ACCEPTED -> "accepted"
            ConsentStatus.REJECTED -> "rejected"
            ConsentStatus.PARTIAL -> "partial"
        }
        event.put(state, "consent_gdpr_state")
    }
}
