package app.banner.load

import ads.impression.BaseImpression
import app.ads.banner.BannerPostBidParams
import app.banner.BannerNetwork
import app.banner.config.BannerConfig

/**
 * What a loaded banner keeps of its load: the impression, the network, whether it loaded in time,
 * the request and the config.
 */
internal data class LoadParams(
    val impression: BaseImpression,
    val network: BannerNetwork,
    val onTime: Boolean,
    val bidContext: BannerPostBidParams,
    val adConfig: BannerConfig,
)
