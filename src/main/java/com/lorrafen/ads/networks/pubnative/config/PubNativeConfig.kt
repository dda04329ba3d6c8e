/*
 * Describes the PubNative network settings, where the network is fixed and only prebid banners can
 * be switched on, through the nested prebid banner config.
 */
package com.lorrafen.ads.networks.pubnative.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.networks.pubnative.prebid.config.PubNativePreBidConfig

interface PubNativeConfig : AdNetworkConfig {

    override val adNetwork: AdNetwork get() = AdNetwork.PUBNATIVE

    val preBidBannerConfig: PubNativePreBidConfig

    /**
     * The result is true only for PREBID with BANNER when preBidBannerConfig.isEnabled is set.
     * Every other provider and ad type is off.
     */
    override fun isEnabled(adType: AdType, adProvider: AdProvider): Boolean {
        return when (adProvider) {
            AdProvider.MEDIATOR,
            AdProvider.POSTBID -> false
            AdProvider.PREBID -> when (adType) {
                AdType.BANNER -> preBidBannerConfig.isEnabled
                AdType.INTERSTITIAL,
                AdType.REWARDED -> false
                AdType.NATIVE -> false
            }
        }
    }
}
