/*
 * Adds per-format post-bid settings and an app token to an ad network config.
 */
package app.ads.postbid2

import app.ads.config.AdNetworkConfig
import app.ads.postbid.PostBidAdConfig

internal interface PostBidConfig : AdNetworkConfig {
    val postBidBannerConfig: PostBidAdConfig
    val postBidInterstitialConfig: PostBidAdConfig
    val appToken: String
}
