package app.ads.networks

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdsConsent
import consent.manager.IabConsent

/**
 * Consent settings and consent consumers of a single ad network.
 */
interface AdConsentConfig {

    /**
     * The network these consent hooks apply to.
     */
    val adNetwork: AdNetwork

    fun determineConsentPriority(consent: AdsConsent): Int

    /**
     * Each getter may return null, meaning this network has no hook of that kind; callers must
     * check before invoking.
     */
    fun getEnableTesting(): ((Boolean) -> Unit)?

    fun getIabConsentConsumer(): ((IabConsent) -> Unit)?

    fun getBoolConsentConsumer(): ((Boolean) -> Unit)?
}
