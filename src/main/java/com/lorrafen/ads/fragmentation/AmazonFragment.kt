/*
 * Amazon network fragment: testing flags are applied only once the network has initialized, and
 * IAB consent is accepted but changes nothing.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.amazon.device.ads.AdRegistration
import com.lorrafen.ads.AdNetwork
import consent.ConsentAds

/**
 * [AdNetworkFragment] implementation for Amazon Publisher Service.
 */
@Keep
public class AmazonFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Amazon, context) {

    /**
     * Each call subscribes anew, and both flags are set only after initCompletable completes.
     */
    override val enableTesting: (Boolean) -> Unit =
        { enabled ->
            initCompletable.doOnComplete {
                AdRegistration.enableTesting(enabled)
                AdRegistration.enableLogging(enabled)
            }.subscribe()
        }

    override val iabConsentConsumer: (ConsentAds) -> Unit =
        { consent -> onIabConsent(consent) }

    companion object {
        /**
         * The consent argument is ignored, so Amazon gets no consent setting from this fragment.
         */
        internal fun onIabConsent(consent: ConsentAds) {
            // Do nothing
        }
    }
}
