package consent

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.store.ConsentSettings
import vk.b_2

/**
 * Persisted consent state plus per-partner analytics consent maps and the list version.
 */
internal interface EPrivacyConsentSettings : ConsentSettings<ConsentState> {

    val analyticsPartnerLegIntConsent: b_2<Map<AnalyticsData, Boolean>>

    val analyticsPartnerConsent: b_2<Map<AnalyticsData, Boolean>>

    val analyticsListVersion: b_2<Int>

}
