/*
 * Passes consent and logging settings to the Moloco SDK. Only the do-not-sell field of the privacy
 * settings is derived from consent; the user-consent and age-restriction fields are always passed
 * as null.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import logging.FragmentLogs
import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import consent.ConsentAds as Consent
import java.util.logging.Level

@Keep
class MolocoFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Moloco, context) {

    override val enableTesting: (Boolean) -> Unit = { isEnabled ->
        applyTestMode(isEnabled)
    }

    override val iabConsentConsumer: (Consent) -> Unit = { consent ->
        applyIabConsent(this, consent)
    }

    companion object {
        private fun applyTestMode(value: Boolean) {
            MolocoLogger.setLogEnabled(value)
        }

        private fun applyIabConsent(adFragment: MolocoFragment, consent: Consent) {
            val isPersonalized = adFragment.isPersonalized(consent)
            // Null when CCPA does not apply; otherwise the inverse of personalization, so
            // personalized consent gives false.
            val isDoNotSell = if (consent.isCcpaApplicable) !isPersonalized else null
            // All three fields are supplied together in one settings object on every consent
            // update.
            MolocoPrivacy.setPrivacy(
                MolocoPrivacy.PrivacySettings(
                    isUserConsent = null,
                    isAgeRestrictedUser = null,
                    isDoNotSell = isDoNotSell
                )
            )

            FragmentLogs.base.log(Level.FINE) {
                "${adFragment.adNetwork} setPrivacy isDoNotSell($isDoNotSell), isUserConsent(null), isAgeRestrictedUser(null)"
            }
        }
    }
}
