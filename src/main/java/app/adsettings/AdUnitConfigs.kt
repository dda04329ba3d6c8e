/*
 * Builds one post-bid config builder per ad format, each bound to its load type.
 */
package app.adsettings

import com.lorrafen.ads.AdLoadType

class AdUnitConfigs(
) {
    val interstitialConfig = InterstitialConfig(AdLoadType.INTERSTITIAL)
    val rewardedConfig = RewardedConfig(AdLoadType.REWARDED)
    val bannerConfig = BannerConfig(AdLoadType.BANNER)
}
