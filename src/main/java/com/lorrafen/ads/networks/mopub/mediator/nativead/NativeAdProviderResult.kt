package com.lorrafen.ads.networks.mopub.mediator.nativead

import com.lorrafen.ads.controller.nativead.NativeAdExt

/**
 * What the mediator's native ad load ends with: the loaded ad, or why there is none.
 */
internal sealed class NativeAdProviderResult {

    data class Loaded(val nativeAd: NativeAdExt) : NativeAdProviderResult()

    data class Error(val error: String) : NativeAdProviderResult()
}
