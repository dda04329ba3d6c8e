/*
 * Defines the AdMob network's config: a global enable flag plus post-bid sub-configs for banner,
 * interstitial and rewarded ads. isEnabled(adType, adProvider) sends each provider and ad type
 * pair to the flag of the matching sub-config, and empty() builds a default through the mapper.
 */
package com.lorrafen.ads.networks.admob.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.config.mapper.networks.admob.AdMobConfigMapper
import com.lorrafen.ads.networks.admob.postbid.config.AdMobPostBidConfig

/**
 * Internal public config for AdMob network.
 *
 * @see AdMobConfigMapper
 */
interface AdMobConfig : AdNetworkConfig {

    /**
     * AdMob network is enabled
     */
    val isEnabled: Boolean

    /**
     * The default getter fixes this value, so implementations need not supply it.
     */
    override val adNetwork: AdNetwork
        get() = AdNetwork.ADMOB

    /**
     * Banner Post Bidding sub-section config
     */
    val postBidBannerConfig: AdMobPostBidConfig

    /**
     * Interstitial Post Bidding sub-section config
     */
    val postBidInterstitialConfig: AdMobPostBidConfig

    /**
     * Rewarded Post Bidding sub-section config
     */
    val postBidRewardedConfig: AdMobPostBidConfig

    /**
     * Only the post-bid sub-config flags decide the result, not the global isEnabled flag.
     */
    override fun isEnabled(
        adType: AdType,
        adProvider: AdProvider
    ): Boolean {
        return when (adProvider) {
            AdProvider.POSTBID -> {
                when (adType) {
                    AdType.BANNER -> postBidBannerConfig.isEnabled
                    AdType.INTERSTITIAL -> postBidInterstitialConfig.isEnabled
                    AdType.REWARDED -> postBidRewardedConfig.isEnabled
                    // There is no native post-bid config, so native is always reported as
                    // disabled.
                    AdType.NATIVE -> false
                }
            }
            AdProvider.PREBID -> false
            AdProvider.MEDIATOR -> false
        }
    }

    companion object {
        fun empty(): AdMobConfig {
            // The mapper gets a null source, so its null handling supplies every value.
            return AdMobConfigMapper().map(null)
        }
    }
}
