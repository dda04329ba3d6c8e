/*
 * Configures the RenlaRix SDK in three ways. Video clickthrough is restricted to the CTA when the
 * fragment is constructed. Test mode follows enableTesting. Each consent update replaces the SDK
 * privacy preferences with a newly built set.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import mediationlog.MediationLogs
import com.lorrafen.ads.AdNetwork
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.RenlaRixSettings
import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences
import com.renlarix.sdk.video.ClickthroughBehaviour
import consent.ConsentAds as Consent
import java.util.logging.Level

@Keep
class RenlaRixFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.RenlaRix, context) {

    init {
        // Runs during construction, so it is in effect before either callback can be invoked.
        RenlaRixSettings.setVideoClickthroughBehaviour(ClickthroughBehaviour.CTA_ONLY)
    }

    override val iabConsentConsumer: (Consent) -> Unit = { consent ->
        onConsentChanged(this, consent)
    }

    override val enableTesting: (Boolean) -> Unit = { isEnabled ->
        create(isEnabled)
    }

    companion object {
        fun create(value: Boolean) {
            RenlaRixSettings.setTestMode(value)
        }

        fun onConsentChanged(adFragment: RenlaRixFragment, consent: Consent) {
            // The builder is created even when CCPA does not apply, so setPrivacyPreferences is
            // called on every update, with do-not-track left unset in that case.
            val privacyPreferences = RenlaRixPrivacyPreferences.Builder()
            if (consent.isCcpaApplicable) {
                privacyPreferences.setDoNotTrack(!adFragment.isPersonalized(consent))
                MediationLogs.base.log(Level.FINE) {
                    "${adFragment.adNetwork} setDoNotTrack(${!adFragment.isPersonalized(consent)}"
                }
            }
            RenlaRix.setPrivacyPreferences(privacyPreferences.build())
        }
    }
}
