package com.lorrafen.ads.networks.admob.config

import com.lorrafen.ads.networks.admob.postbid.config.AdMobPostBidConfig

/**
 * @see AdMobConfig
 */
internal data class AdMobConfigImpl(
    override val isEnabled: Boolean,
    override val postBidBannerConfig: AdMobPostBidConfig,
    override val postBidInterstitialConfig: AdMobPostBidConfig,
    override val postBidRewardedConfig: AdMobPostBidConfig
) : AdMobConfig
