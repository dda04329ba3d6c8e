package consent.manager

import consent.EPrivacyConsentManager
import consent.agap.AgapConsentManager
import gdpr.GdprConsent

/**
 * The consent parts that the consent manager hands out.
 */
interface ConsentProvider {
    fun getConsentInfo(): GdprConsent

    fun getPrivacyConsent(): EPrivacyConsentManager

    fun getRegionStore(): AgapConsentManager
}
