/*
 * Writes the Agap consent state as a lowercase string under consent_agap_state.
 */
package consent2

import consent.agap.AgapConsentManager
import consent.agap.AgapConsentState
import com.lorrafen.analytics.event.AnalyticsEvent
import vc.AnalyticsProperty

/**
 * Analytics property that contains users Agap consent state.
 */
internal class AgapConsentProperty(
    private val consentSource: AgapConsentManager,
) : AnalyticsProperty {

    override fun addTo(event: AnalyticsEvent.Builder) {
        // The when covers every AgapConsentState constant with no else branch, so a new constant
        // stops compilation until mapped.
        val state = when (consentSource.state) {
            AgapConsentState.UNKNOWN -> "unknown"
            AgapConsentState.ACCEPTED -> "accepted"
            AgapConsentState.PARTIAL -> "partial"
            AgapConsentState.REJECTED -> "rejected"
        }
        event.put(state, "consent_agap_state")
    }
}
