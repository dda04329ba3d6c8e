package com.lorrafen.ads.postbid.banner

import ads.impression.ImpressionId
import com.lorrafen.ads.AdType
import com.lorrafen.ads.controller.banner.Banner
import com.lorrafen.ads.controller.banner.BannerContainer
import com.lorrafen.ads.postbid.PostBidAdapterFactory
import com.lorrafen.ads.postbid.auction.Auction
import com.lorrafen.ads.postbid.auction.AuctionImpl
import com.lorrafen.ads.postbid.config.PostBidConfig

internal class BannerPostBidManagerImpl(
    private val adapterFactory: PostBidAdapterFactory<BannerPostBidAdapter>,
    private var config: PostBidConfig
) : BannerPostBidManager {

    override val isReady: Boolean
        get() = config.isEnabled

    override fun setConfig(config: PostBidConfig) {
        this.config = config
    }

    /**
     * A null floor gives minPrice; otherwise floor plus step, added as decimals like the other
     * post-bid managers do.
     */
    override fun load(impressionId: ImpressionId, placement: String, priceFloor: Double?): Auction<Banner> {
        val price = priceFloor?.toBigDecimal()?.add(config.priceFloorStep.toBigDecimal())?.toDouble()
            ?: config.minPrice
        return AuctionImpl(
            AdType.BANNER,
            impressionId,
            adapterFactory.adapters,
            config.auctionTimeoutMillis,
            BannerPostBidParams(impressionId, placement, price)
        )
    }

    override fun register(container: BannerContainer) {
        adapterFactory.adapters.forEach { it.bannerContainer = container }
    }

    override fun unregister() {
        adapterFactory.adapters.forEach { it.bannerContainer = null }
    }
}
