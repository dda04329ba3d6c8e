/*
 * Derives Smaato's enablement for each ad type and provider from its banner pre-bid and post-bid
 * sub-configs; only banners can be enabled, and never through mediation.
 */
package com.lorrafen.ads.networks.smaato.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.networks.smaato.postbid.config.SmaatoPostBidConfig
import com.lorrafen.ads.networks.smaato.prebid.config.SmaatoPreBidConfig

internal interface SmaatoConfig : AdNetworkConfig {

    val postBidBannerConfig: SmaatoPostBidConfig

    val preBidBannerConfig: SmaatoPreBidConfig

    override val adNetwork: AdNetwork
        get() = AdNetwork.SMAATO

    /**
     * This exhaustive when over both enums forces an update here whenever an AdType or AdProvider
     * value is added. For example, POSTBID with BANNER returns postBidBannerConfig.isEnabled,
     * while PREBID with NATIVE returns false.
     */
    override fun isEnabled(adType: AdType, adProvider: AdProvider): Boolean =
        when (adProvider) {
            AdProvider.PREBID -> when (adType) {
                AdType.BANNER -> preBidBannerConfig.isEnabled
                AdType.INTERSTITIAL,
                AdType.REWARDED,
                AdType.NATIVE -> false
            }
            AdProvider.POSTBID -> when (adType) {
                AdType.BANNER -> postBidBannerConfig.isEnabled
                AdType.INTERSTITIAL,
                AdType.REWARDED,
                AdType.NATIVE -> false
            }
            AdProvider.MEDIATOR -> false
        }
}
