/*
 * Applies consent and adapter debug settings to the IronSource SDK, and reports a consent priority
 * that depends on the active mediator. Consent sets one personalization flag and, only when CCPA
 * applies, a do_not_sell metadata value that is its inverse.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import logging.FragmentLogs
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Mediator
import com.ironsource.mediationsdk.IronSource
import consent.ConsentAds as Consent
import java.util.logging.Level

@Keep
class IronSourceFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.IronSource, context) {

    override val iabConsentConsumer: (Consent) -> Unit = { consent ->
        applyIabConsent(this, consent)
    }

    override val enableTesting: (Boolean) -> Unit = { isEnabled ->
        applyTestMode(isEnabled)
    }

    /**
     * Priority reported per mediator: 128 under AppLovin mediation, 1 under its own.
     */
    override fun determineConsentPriority(mediator: Mediator): Int =
        when (mediator) {
            Mediator.Applovin -> 128
            Mediator.IronSource -> 1
        }

    companion object {
        internal fun applyTestMode(value: Boolean) {
            IronSource.setAdaptersDebug(value)
        }

        private fun applyIabConsent(adFragment: IronSourceFragment, consent: Consent) {
            val isPersonalized = adFragment.isPersonalized(consent)
            // Sent on every consent update whatever the regime, unlike the metadata below.
            IronSource.setConsent(isPersonalized)

            if (consent.isCcpaApplicable) {
                // The value is the inverse of isPersonalized, written as a string: personalized
                // consent gives do_not_sell "false", and non-personalized consent gives "true".
                IronSource.setMetaData("do_not_sell", if (isPersonalized) "false" else "true")

                FragmentLogs.base.log(Level.FINE) {
                    "${adFragment.adNetwork} setMetaData do_not_sell ${if (isPersonalized) "false" else "true"}"
                }
            }
        }
    }
}
