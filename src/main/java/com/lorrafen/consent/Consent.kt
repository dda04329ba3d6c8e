package com.lorrafen.consent

import analytics.AnalyticsListConfig
import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.lorrafen.extensions.prefs
import com.lorrafen.consent.log.ConsentLog
import com.lorrafen.utils.ModuleHolder
import consent.EPrivacyConsentManager
import consent.EPrivacyConsentSettingsImpl
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import partnerconsent.PartnerConsentStore
import prefs.ConsentPrefs
import privacy.EPrivacyState
import region.Region
import region.RegionProvider
import session.AppSessionClock

/**
 * The older generation's consent module: whether consent to data processing is given, and the
 * privacy policy and terms versions that the config server announces.
 * Consent is the e-privacy consent of the newer generation: given once the user accepts, and
 * outside the EU, where data processing needs none.
 */
class Consent private constructor(context: Context) : ConsentApi {

    private val prefs = context.prefs("com.lorrafen.consent.SETTINGS")

    private val regionProvider = RegionProvider(context)

    private val privacyConsent = EPrivacyConsentManager(
        EPrivacyConsentSettingsImpl(ConsentPrefs(context, "eprivacy"), Gson()),
        AppSessionClock(),
        regionProvider,
        PartnerConsentStore(),
        AnalyticsListConfig()
    )

    private val consentSubject = BehaviorSubject.createDefault(isGiven())

    /**
     * Follows the stored e-privacy state, not only this manager's own updates: the consent flow
     * accepts through a manager of its own on the same store, and what waits for consent goes on
     * at once. Held, as the store keeps its change listeners weakly.
     */
    @Suppress("unused")
    private val storedState = privacyConsent.stateStore.asObservable().subscribe { consentSubject.onNext(isGiven()) }

    private fun isGiven(): Boolean =
        privacyConsent.state == EPrivacyState.ACCEPTED || !privacyConsent.isEuRegion()

    /**
     * The current consent first, then each change.
     */
    val consentObservable: Observable<Boolean> = consentSubject.distinctUntilChanged()

    /**
     * GDPR applies in the EU (and where the region is unknown), CCPA in the US; ads are personalized
     * once consent is given. No consent screen in the build gives a TCF string or a CCPA notice.
     */
    override fun asConsentAdsObservable(): Observable<ConsentAds> =
        consentObservable.map { given -> ConsentAds(privacyConsent.isEuRegion(), isCcpaRegion(), given) }

    override fun asConsentAdsIABObservable(): Observable<ConsentAdsIAB> =
        asConsentAdsObservable().map {
            ConsentAdsIAB(it.isApplies, it.isApplies, it.isPersonalized, "", if (it.isAppliesCCPA) "1NNN" else "1---")
        }

    private fun isCcpaRegion(): Boolean = regionProvider.region == Region.US_CA

    fun setAvailableGdprVersions(privacyPolicyVersion: String, termsVersion: String) {
        ConsentLog.v("Available GDPR versions: privacy policy $privacyPolicyVersion, terms $termsVersion")
        prefs.edit {
            putString(KEY_PRIVACY_POLICY_VERSION, privacyPolicyVersion)
            putString(KEY_TERMS_VERSION, termsVersion)
        }
    }

    companion object : ModuleHolder<Consent, Context>({ context: Context -> Consent(context) }) {

        private const val KEY_PRIVACY_POLICY_VERSION = "privacy_policy_version"
        private const val KEY_TERMS_VERSION = "terms_version"

        @JvmStatic
        override fun getInstance(): Consent = super.getInstance()

        @JvmStatic
        override fun init(arg: Context): Consent = super.init(arg)

        @JvmStatic
        fun asConsentObservable(): Observable<Boolean> = getInstance().consentObservable
    }
}
