/*
 * Immutable PubNative post-bid config whose eligibility for a load depends only on the enabled
 * flag of that format's own post-bid config.
 */
package app.ads.postbid2

import app.ads.postbid.PostBidAdConfig
import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdProvider

internal data class PubnativeConfigImpl(
    override val isEnabled: Boolean,
    override val appToken: String,
    override val postBidBannerConfig: PostBidAdConfig,
    override val postBidInterstitialConfig: PostBidAdConfig,
) : PostBidConfig {

    override val adNetwork: com.lorrafen.ads.AdNetwork
        get() = com.lorrafen.ads.AdNetwork.PubNative

    /**
     * adProvider plays no part in the result, and rewarded loads are always ineligible whatever
     * either config says.
     */
    override fun isEligible(
        adType: AdLoadType,
        adProvider: AdProvider,
    ): Boolean = when (adType) {
        AdLoadType.BANNER -> postBidBannerConfig.enabled
        AdLoadType.INTERSTITIAL -> postBidInterstitialConfig.enabled
        AdLoadType.REWARDED -> false
    }

}
