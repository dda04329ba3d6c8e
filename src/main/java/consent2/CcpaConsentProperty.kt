/*
 * Writes the CCPA consent state as unknown, accepted or rejected under consent_ccpa_state.
 */
package consent2

import com.lorrafen.analytics.event.AnalyticsEvent
import adid.AdIdSource as CcpaConsentSource
import ccpa.CcpaConsent as ConsentStatus
import vc.AnalyticsProperty

/**
 * Analytics property that contains users CCPA consent state.
 */
internal class CcpaConsentProperty(
    private val consentSource: CcpaConsentSource,
) : AnalyticsProperty {

    override fun addTo(event: AnalyticsEvent.Builder) {
        // The source and status types come from the aliased imports adid.AdIdSource and
        // ccpa.CcpaConsent.
        val state = when (consentSource.state) {
            ConsentStatus.UNKNOWN -> "unknown"
            ConsentStatus.ACCEPTED -> "accepted"
            ConsentStatus.REJECTED -> "rejected"
        }
        event.put(state, "consent_ccpa_state")
    }
}
