package com.lorrafen.ads.networks.mopub.mediator.interstitial

import com.lorrafen.ads.controller.interstitial.Interstitial

/**
 * What the mediator's interstitial load ends with: the loaded ad, or why there is none.
 */
internal sealed class InterstitialProviderResult {

    data class Success(val interstitial: Interstitial) : InterstitialProviderResult()

    data class Fail(val error: String) : InterstitialProviderResult()
}
