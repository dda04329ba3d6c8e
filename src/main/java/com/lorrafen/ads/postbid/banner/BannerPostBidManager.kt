package com.lorrafen.ads.postbid.banner

import ads.impression.ImpressionId
import com.lorrafen.ads.controller.banner.Banner
import com.lorrafen.ads.controller.banner.BannerContainer
import com.lorrafen.ads.postbid.auction.Auction
import com.lorrafen.ads.postbid.config.PostBidConfig

/**
 * Starts a banner post-bid auction above the given price, in the container registered last.
 */
internal interface BannerPostBidManager {

    val isReady: Boolean

    fun setConfig(config: PostBidConfig)

    fun load(impressionId: ImpressionId, placement: String, priceFloor: Double?): Auction<Banner>

    fun register(container: BannerContainer)

    fun unregister()
}
