package com.lorrafen.ads.networks.admob.postbid.interstitial

import com.lorrafen.ads.networks.admob.AdMobWrapper
import com.lorrafen.ads.networks.admob.postbid.BaseAdMobPostBidProvider
import com.lorrafen.ads.networks.admob.postbid.config.AdMobPostBidConfig

/**
 * Valid implementation of [com.lorrafen.ads.postbid.provider.PostBidProvider].
 * Provides basic AdMob data to make requests for interstitial ads.
 */
internal class AdMobInterstitialPostBidProvider(
    adMobWrapper: AdMobWrapper
) : BaseAdMobPostBidProvider(adMobWrapper) {

    /**
     * Same as the banner provider but reads the interstitial config, again on every access, so
     * updates apply at once.
     */
    override val config: AdMobPostBidConfig
        get() = adMobWrapper.config.postBidInterstitialConfig
}
