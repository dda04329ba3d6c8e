/*
 * Facebook's network config: an app id, an overall switch, and per-format pre-bid settings that
 * decide which ad slots Facebook can serve.
 */
package com.lorrafen.ads.networks.facebook.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.networks.facebook.prebid.config.FacebookPreBidConfig

internal interface FacebookConfig : AdNetworkConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.FACEBOOK

    val isEnabled: Boolean

    /**
     * Facebook App Id.
     */
    val appId: String

    val preBidInterstitialConfig: FacebookPreBidConfig

    val preBidRewardedConfig: FacebookPreBidConfig

    /**
     * Only pre-bid interstitial and rewarded can be enabled, each by its own pre-bid config. For
     * example, (REWARDED, PREBID) returns preBidRewardedConfig.isEnabled, while (BANNER, PREBID)
     * or any MEDIATOR request returns false.
     */
    override fun isEnabled(adType: AdType, adProvider: AdProvider): Boolean {
        return when (adProvider) {
            AdProvider.PREBID -> {
                return when (adType) {
                    AdType.INTERSTITIAL -> preBidInterstitialConfig.isEnabled
                    AdType.REWARDED -> preBidRewardedConfig.isEnabled
                    AdType.BANNER,
                    AdType.NATIVE -> false
                }
            }
            AdProvider.MEDIATOR,
            AdProvider.POSTBID -> false
        }
    }
}
