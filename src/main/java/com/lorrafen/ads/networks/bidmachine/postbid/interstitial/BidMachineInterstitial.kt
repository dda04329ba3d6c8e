/*
 * Adapts a loaded BidMachine interstitial to the app's InterstitialImpl. SDK shown, clicked and
 * closed callbacks become base-class state transitions. Showing goes through the base class first.
 * Destroy detaches the listener and frees the SDK ad before the base cleanup.
 */
package com.lorrafen.ads.networks.bidmachine.postbid.interstitial

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.lorrafen.ads.controller.interstitial.analytics.InterstitialLogger

import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.interstitial.SimpleInterstitialListener

internal class BidMachineInterstitial(
    impressionData: ImpressionData,
    logger: InterstitialLogger,
    interstitial: InterstitialAd
) : InterstitialImpl(impressionData, logger) {

    /**
     * This is nullable so destroy can drop the reference; after that, show and destroy skip the
     * SDK calls.
     */
    private var instance: InterstitialAd? = interstitial

    private val listener: InterstitialListener = object : SimpleInterstitialListener() {
        override fun onAdShown(ad: InterstitialAd) {
            attemptStateTransition(3)
        }

        override fun onAdClicked(ad: InterstitialAd) {
            attemptStateTransition(5)
        }

        override fun onAdClosed(ad: InterstitialAd, finished: Boolean) {
            attemptStateTransition(6)
        }
    }

    init {
        // This replaces any listener the ad already had, including the loading listener set by the
        // adapter.
        interstitial.setListener(listener)
    }

    override fun show(placement: String): Boolean {
        val isShowing: Boolean
        // The SDK ad is shown only when the base class accepts the placement, and the base result
        // is returned unchanged.
        if (super.show(placement)) {
            instance?.show()
            isShowing = true
        } else {
            isShowing = false
        }

        return isShowing
    }

    override fun destroy() {
        instance?.setListener(null)
        instance?.destroy()
        instance = null

        super.destroy()
    }
}
