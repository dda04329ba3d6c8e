package adapters

import app.consent2.ConsentManager
import consent.EPrivacyConsentSettings
import privacy.EPrivacyState

/**
 * A predicate bound to [target]; [case] names the call site. Only case 4 (the consent migration's
 * check of the e-privacy store's updates) is called, so it is the one written.
 */
class ConsentAction(val target: Any, val case: Int) : (Any?) -> Any? {

    /**
     * True when the e-privacy store reports ACCEPTED but holds no analytics list consent, so that
     * every analytics partner would count as refused. [p1] (the store's update) is not read.
     */
    override fun invoke(p1: Any?): Any? {
        val store = (target as ConsentManager).consentStore
        val settings = store.settings as EPrivacyConsentSettings
        return store.state == EPrivacyState.ACCEPTED &&
            (!settings.analyticsPartnerConsent.isSet() || !settings.analyticsPartnerLegIntConsent.isSet())
    }
}
