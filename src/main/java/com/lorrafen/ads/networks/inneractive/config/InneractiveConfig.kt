/*
 * Defines the Inneractive network config: the network identity is fixed, and whether a given ad
 * type and provider are enabled is derived from the post-bid banner settings.
 */
package com.lorrafen.ads.networks.inneractive.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.ads.config.AdNetworkConfig
import com.lorrafen.ads.networks.inneractive.postbid.config.InneractivePostBidConfig

interface InneractiveConfig : AdNetworkConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.INNERACTIVE

    val isEnabled: Boolean

    val postBidBannerConfig: InneractivePostBidConfig

    /**
     * Only the POSTBID and BANNER pair can return true. Every other pair is off, whatever the
     * isEnabled property holds.
     */
    override fun isEnabled(adType: AdType, adProvider: AdProvider): Boolean = when (adProvider) {
        AdProvider.MEDIATOR -> false
        AdProvider.PREBID -> false
        AdProvider.POSTBID -> when (adType) {
            AdType.BANNER -> postBidBannerConfig.isEnabled
            AdType.INTERSTITIAL -> false
            AdType.REWARDED -> false
            AdType.NATIVE -> false
        }
    }

}
