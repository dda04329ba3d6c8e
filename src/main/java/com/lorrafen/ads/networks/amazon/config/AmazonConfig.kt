/*
 * Describes Amazon's network configuration and decides, per ad type and provider, whether Amazon
 * takes part. Only the pre-bid provider can be enabled, and each ad type reads its own
 * AmazonPreBidConfig flag. Native ads, the mediator provider and the post-bid provider always
 * return false.
 */
package com.lorrafen.ads.networks.amazon.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.networks.amazon.prebid.config.AmazonPreBidConfig

interface AmazonConfig : AdNetworkConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.AMAZON

    /**
     * AdProvider enabled state.
     * @return true if [adProvider] enabled, false otherwise.
     */
    override fun isEnabled(adType: AdType, adProvider: AdProvider): Boolean {
        // This when is used as an expression without an else branch, so each provider and ad type
        // value needs a branch.
        return when (adProvider) {
            AdProvider.PREBID -> {
                when (adType) {
                    AdType.BANNER -> preBidBannerConfig.isEnabled
                    AdType.INTERSTITIAL -> preBidInterstitialConfig.isEnabled
                    AdType.REWARDED -> preBidRewardedConfig.isEnabled
                    AdType.NATIVE -> false
                }
            }
            AdProvider.MEDIATOR,
            AdProvider.POSTBID -> {
                false
            }
        }
    }

    /**
     * AmazonWrapperImpl reads this flag to decide whether to initialize. isEnabled(adType,
     * adProvider) above ignores it.
     */
    val isEnabled: Boolean

    val appKey: String

    val slotPrices: Map<String, Float>

    val preBidBannerConfig: AmazonPreBidConfig

    val preBidInterstitialConfig: AmazonPreBidConfig

    val preBidRewardedConfig: AmazonPreBidConfig
}
