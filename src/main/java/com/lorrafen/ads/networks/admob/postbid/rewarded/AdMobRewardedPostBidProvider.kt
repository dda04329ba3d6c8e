/*
 * Supplies the shared AdMob post-bid logic with the rewarded config, which is read from the
 * wrapper on each access rather than stored.
 */
package com.lorrafen.ads.networks.admob.postbid.rewarded

import com.lorrafen.ads.networks.admob.AdMobWrapper
import com.lorrafen.ads.networks.admob.postbid.BaseAdMobPostBidProvider
import com.lorrafen.ads.networks.admob.postbid.config.AdMobPostBidConfig

internal class AdMobRewardedPostBidProvider(
    adMobWrapper: AdMobWrapper
) : BaseAdMobPostBidProvider(adMobWrapper) {
    override val config: AdMobPostBidConfig
        get() = adMobWrapper.config.postBidRewardedConfig
}
