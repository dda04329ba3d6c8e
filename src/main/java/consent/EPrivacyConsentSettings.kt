/*
 * Adds stored analytics partner maps for purposes and legitimate interest to the consent settings,
 * plus an analytics list version.
 */
package consent

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.store.ConsentSettings
import prefs.PrefsValue
import privacy.EPrivacyState

interface EPrivacyConsentSettings : ConsentSettings<EPrivacyState> {

    val analyticsPartnerLegIntConsent: PrefsValue<Map<AnalyticsData, Boolean>>

    val analyticsPartnerConsent: PrefsValue<Map<AnalyticsData, Boolean>>

    val analyticsListVersion: PrefsValue<Int>

}
