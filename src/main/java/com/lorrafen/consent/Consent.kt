package com.lorrafen.consent

import android.content.Context
import androidx.core.content.edit
import com.lorrafen.extensions.prefs
import com.lorrafen.consent.log.ConsentLog
import com.lorrafen.utils.ModuleHolder
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The older generation's consent module: whether consent to data processing is given, and the
 * privacy policy and terms versions that the config server announces.
 * No consent is given until the consent flow grants it.
 */
class Consent private constructor(context: Context) {

    private val prefs = context.prefs("com.lorrafen.consent.SETTINGS")

    private val consentSubject = BehaviorSubject.createDefault(false)

    /**
     * The current consent first, then each change.
     */
    val consentObservable: Observable<Boolean> = consentSubject.distinctUntilChanged()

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
