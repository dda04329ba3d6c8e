package com.lorrafen.ads.networks.admob.postbid.banner

import com.lorrafen.ads.networks.admob.AdMobWrapper
import com.lorrafen.ads.networks.admob.postbid.BaseAdMobPostBidProvider
import com.lorrafen.ads.networks.admob.postbid.config.AdMobPostBidConfig

/**
 * Valid implementation of [com.lorrafen.ads.postbid.provider.PostBidProvider].
 * Provides basic AdMob data to make requests for banner ads.
 */
internal class AdMobBannerPostBidProvider(
    adMobWrapper: AdMobWrapper
) : BaseAdMobPostBidProvider(adMobWrapper) {

    /**
     * The config is read on every access, so a changed banner postbid config applies without
     * creating a new provider.
     */
    override val config: AdMobPostBidConfig
        get() = adMobWrapper.config.postBidBannerConfig
}
