/*
 * Forwards consent to the PAGConfig settings of the TikTok SDK. The GDPR and CCPA branches are
 * separate, and both can run for one consent; no testing hook is overridden here.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import mediationlog.MediationLogs
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.lorrafen.ads.AdNetwork
import consent.ConsentAds as Consent
import java.util.logging.Level

@Keep
class TikTokFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.TikTok, context) {

    override val iabConsentConsumer: (Consent) -> Unit = { consent ->
        applyConsentUpdate(this, consent)
    }

    companion object {
        fun applyConsentUpdate(adFragment: TikTokFragment, consent: Consent) {
            if (consent.isGdprApplicable) {
                // The value passed is the constant 0 whenever GDPR applies; personalization is not
                // consulted on this branch.
                PAGConfig.setGDPRConsent(0)
                MediationLogs.base.log(Level.FINE) {
                    "${adFragment.adNetwork} setGDPRConsent(0)"
                }
            }

            if (consent.isCcpaApplicable) {
                // Maps the inverse of personalization to an int: non-personalized consent gives 1,
                // and personalized consent gives 0.
                val doNotSell = if (!adFragment.isPersonalized(consent)) 1 else 0
                PAGConfig.setDoNotSell(doNotSell)
                MediationLogs.base.log(Level.FINE) {
                    "${adFragment.adNetwork} setDoNotSell($doNotSell)"
                }
            }
        }
    }
}
