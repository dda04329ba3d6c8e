/*
 * Wraps a loaded AdMob InterstitialAd so that the shared interstitial controller can show and
 * destroy it. The init block attaches a listener that turns the SDK's open, close and click
 * callbacks into state transitions of the base class. show calls the SDK only when the base
 * class's show returns true. destroy detaches the listener and drops the ad before the base class
 * cleans up.
 */
package com.lorrafen.ads.networks.admob.postbid.interstitial

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.lorrafen.ads.controller.interstitial.analytics.InterstitialLogger
import com.google.android.gms.ads.InterstitialAd

internal class AdMobInterstitial(
    impressionData: ImpressionData,
    logger: InterstitialLogger,
    interstitial: InterstitialAd
) : InterstitialImpl(impressionData, logger) {

    /**
     * Nulled by destroy, so any later show skips the SDK call.
     */
    private var instance: InterstitialAd? = interstitial

    private val listener = object : AdMobInterstitialListener() {
        override fun onAdOpened() {
            attemptStateTransition(3)
        }

        override fun onAdClosed() {
            attemptStateTransition(6)
        }

        override fun onAdClicked() {
            attemptStateTransition(5)
        }
    }

    init {
        interstitial.adListener = listener
    }

    override fun show(placement: String): Boolean = super.show(placement)
        .also { shown ->
            if (shown) instance?.show()
        }

    override fun destroy() {
        instance?.adListener = null
        instance = null
        super.destroy()
    }

}
