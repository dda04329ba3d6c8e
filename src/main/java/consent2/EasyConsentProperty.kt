/*
 * Writes the Easy consent state under consent_easy_state; only unknown and accepted are possible,
 * as the when covers just those two.
 */
package consent2

import com.lorrafen.analytics.event.AnalyticsEvent
import billing.product.EnumPreference as EasyConsentSource
import billing.product.EasyConsentState
import vc.AnalyticsProperty

/**
 * Analytics property that contains users Easy consent state.
 */
internal class EasyConsentProperty(
    private val easyConsent: EasyConsentSource
) : AnalyticsProperty {

    override fun addTo(event: AnalyticsEvent.Builder) {
        // easyConsent is billing.product.EnumPreference under an import alias.
        val consentStatus = when (easyConsent.state) {
            EasyConsentState.UNKNOWN -> "unknown"
            EasyConsentState.ACCEPTED -> "accepted"
        }
        event.put(consentStatus, "consent_easy_state")
    }
}
