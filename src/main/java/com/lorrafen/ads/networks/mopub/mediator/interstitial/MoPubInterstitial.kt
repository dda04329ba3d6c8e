/*
 * Wraps an already-created MoPub interstitial so the shared interstitial controller can drive it.
 * One listener, registered in init, turns the SDK's callbacks into numbered state transitions on
 * the base class. show asks the SDK to display only after the base class accepts the request.
 * destroy detaches the listener and releases the SDK object.
 */
package com.lorrafen.ads.networks.mopub.mediator.interstitial

import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.lorrafen.ads.controller.interstitial.analytics.InterstitialLogger
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial as MoPubInterstitialExt

internal class MoPubInterstitial(
    impressionData: ImpressionData,
    logger: InterstitialLogger,
    interstitial: MoPubInterstitialExt
) : InterstitialImpl(impressionData, logger) {
    /**
     * Nullable so that destroy can drop the reference. After that, show still returns the base
     * class result but makes no SDK call.
     */
    private var instance: MoPubInterstitialExt? = interstitial

    private val listener = object : MoPubInterstitialListener {
        override fun onInterstitialFailed(
            interstitial: MoPubInterstitialExt,
            errorCode: MoPubErrorCode
        ) {
            // A failure maps to one of two transitions, depending on whether the base class
            // reports the ad as showing. This keeps a failure during display apart from one before
            // it.
            if (isShowing) {
                attemptStateTransition(4)
            } else {
                attemptStateTransition(1)
            }
        }

        override fun onInterstitialShown(interstitial: MoPubInterstitialExt) {
            attemptStateTransition(3)
        }

        override fun onInterstitialClicked(interstitial: MoPubInterstitialExt) {
            attemptStateTransition(5)
        }

        override fun onInterstitialDismissed(interstitial: MoPubInterstitialExt) {
            attemptStateTransition(6)
        }
    }

    init {
        interstitial.setInterstitialAdListener(listener)
    }

    override fun show(placement: String): Boolean {
        // The base class decides first. The SDK is asked to show only when that returns true.
        return if (super.show(placement)) {
            instance?.show()
            true
        } else {
            false
        }
    }

    override fun destroy() {
        instance?.apply {
            // The listener is cleared before the SDK object is destroyed, so no later callback
            // reaches this wrapper.
            setInterstitialAdListener(null)
            destroy()
        }
        instance = null
        super.destroy()
    }
}
