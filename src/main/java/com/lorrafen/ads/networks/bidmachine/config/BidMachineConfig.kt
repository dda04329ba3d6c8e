/*
 * Describes BidMachine settings: a master switch, Criteo settings, and separate prebid and postbid
 * settings for banner, interstitial and rewarded ads. isEnabled(adType, adProvider) picks the
 * matching sub-config by provider, then by ad type, and returns that sub-config's isEnabled. The
 * master isEnabled is not consulted there.
 */
package com.lorrafen.ads.networks.bidmachine.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.networks.bidmachine.postbid.config.BidMachinePostBidConfig
import com.lorrafen.ads.networks.bidmachine.prebid.config.BidMachinePreBidConfig

interface BidMachineConfig : AdNetworkConfig {

    val isEnabled: Boolean

    val criteoConfig: CriteoConfig

    val preBidBannerConfig: BidMachinePreBidConfig

    val preBidInterstitialConfig: BidMachinePreBidConfig

    val preBidRewardedConfig: BidMachinePreBidConfig

    val postBidBannerConfig: BidMachinePostBidConfig

    val postBidInterstitialConfig: BidMachinePostBidConfig

    val postBidRewardedConfig: BidMachinePostBidConfig

    override val adNetwork: AdNetwork get() = AdNetwork.BIDMACHINE

    /**
     * For example, (INTERSTITIAL, POSTBID) returns postBidInterstitialConfig.isEnabled, while
     * NATIVE and MEDIATOR always give false. Neither when expression has an else branch, so any
     * new AdType or AdProvider constant must be handled here before the code compiles.
     */
    override fun isEnabled(adType: AdType, adProvider: AdProvider): Boolean =
        when (adProvider) {
            AdProvider.PREBID -> {
                when (adType) {
                    AdType.BANNER -> preBidBannerConfig.isEnabled
                    AdType.INTERSTITIAL -> preBidInterstitialConfig.isEnabled
                    AdType.REWARDED -> preBidRewardedConfig.isEnabled
                    AdType.NATIVE -> false
                }
            }
            AdProvider.POSTBID -> {
                when (adType) {
                    AdType.BANNER -> postBidBannerConfig.isEnabled
                    AdType.INTERSTITIAL -> postBidInterstitialConfig.isEnabled
                    AdType.REWARDED -> postBidRewardedConfig.isEnabled
                    AdType.NATIVE -> false
                }
            }
            AdProvider.MEDIATOR -> false
        }
}
