/*
 * Forwards consent and test-mode settings from the shared ad-network fragment base to the
 * Inneractive SDK. Consent passed to iabConsentConsumer is applied straight away once the fragment
 * reports isInitialized. Before that, it is parked in consentAds, and the subscription made in
 * init replays it when initCompletable completes, then clears it. enableTesting maps the flag to
 * an SDK log level.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import logging.FragmentLogs
import consent.ConsentAds as Consent
import java.util.logging.Level

@Keep
class InneractiveFragment(context: Context) : BaseAdNetworkFragment(AdNetwork.Inneractive, context) {

    /**
     * Holds consent received before initialization. A later arrival overwrites an earlier one, so
     * only the newest consent is replayed.
     */
    private var consentAds: Consent? = null

    override val iabConsentConsumer: (Consent) -> Unit = { consent ->
        applyIabConsent(this, consent)
    }

    override val enableTesting: (Boolean) -> Unit = { isEnabled ->
        applyTestingLogLevel(isEnabled)
    }

    init {
        // Applies consent that arrived before the SDK finished initializing
        initCompletable
            .subscribe {
                // Goes through iabConsentConsumer rather than calling the SDK setters directly, so
                // the same isInitialized check and the same logging apply to the replay.
                consentAds?.let { consent -> iabConsentConsumer.invoke(consent) }
                consentAds = null
            }
    }

    companion object {
        internal fun applyTestingLogLevel(isEnabled: Boolean) {
            InneractiveAdManager.setLogLevel(
                if (isEnabled) {
                    // true selects VERBOSE and false selects ERROR, both android.util.Log priority
                    // constants.
                    Log.VERBOSE
                } else {
                    Log.ERROR
                }
            )
        }

        private fun applyIabConsent(adFragment: InneractiveFragment, consent: Consent) {
            if (adFragment.isInitialized) {
                val isPersonalized = adFragment.isPersonalized(consent)
                InneractiveAdManager.setGdprConsent(isPersonalized)
                InneractiveAdManager.setGdprConsentString(consent.tcfString)
                InneractiveAdManager.setUSPrivacyString(consent.ccpaString)

                FragmentLogs.base.log(Level.FINE) {
                    "${adFragment.adNetwork} setGdprConsent($isPersonalized)\n" +
                            "      setGdprConsentString(tcfString)\n" +
                            "      setUSPrivacyString(ccpaString)"
                }
            } else {
                adFragment.consentAds = consent
            }
        }
    }
}
