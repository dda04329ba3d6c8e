package com.lorrafen.ads.networks.mopub.mediator.interstitial

import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

/**
 * [MoPubInterstitial.InterstitialAdListener] whose callbacks are no-ops, so implementations
 * override only the events they handle.
 */
internal interface MoPubInterstitialListener : MoPubInterstitial.InterstitialAdListener {
    override fun onInterstitialLoaded(interstitial: MoPubInterstitial) = Unit
    override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode) = Unit
    override fun onInterstitialShown(interstitial: MoPubInterstitial) = Unit
    override fun onInterstitialClicked(interstitial: MoPubInterstitial) = Unit
    override fun onInterstitialDismissed(interstitial: MoPubInterstitial) = Unit
}
