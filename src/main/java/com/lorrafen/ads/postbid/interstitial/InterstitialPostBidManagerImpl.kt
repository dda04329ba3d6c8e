/*
 * Starts post-bid auctions for interstitial impressions. Each load call builds a new AuctionImpl
 * from the factory's adapters, the configured timeout and a params object. The price in the params
 * comes from getPrice on the base manager, which combines the caller's price with the configured
 * minimum price and floor step. Because config is a var, each load uses whatever config is set at
 * that moment.
 */
package com.lorrafen.ads.postbid.interstitial

import android.app.Activity
import com.lorrafen.ads.AdType
import ads.impression.ImpressionId
import com.lorrafen.ads.controller.interstitial.Interstitial
import com.lorrafen.ads.postbid.BasePostBidManager
import com.lorrafen.ads.postbid.PostBidAdapterFactory
import com.lorrafen.ads.postbid.auction.Auction
import com.lorrafen.ads.postbid.auction.AuctionImpl
import com.lorrafen.ads.postbid.config.PostBidConfig

internal class InterstitialPostBidManagerImpl(
    adapterFactory: PostBidAdapterFactory<InterstitialPostBidAdapter>,
    config: PostBidConfig,
) : InterstitialPostBidManager, BasePostBidManager<InterstitialPostBidAdapter>(adapterFactory) {

    override var config: PostBidConfig = config

    /**
     * The price parameter may be null, but getPrice resolves it to the Double that the params
     * require, so the auction always gets a concrete price.
     */
    override fun load(
        activity: Activity,
        impressionId: ImpressionId,
        price: Double?
    ): Auction<Interstitial> {
        return AuctionImpl(
            AdType.INTERSTITIAL,
            impressionId,
            adapterFactory.adapters,
            config.auctionTimeoutMillis,
            InterstitialPostBidParams(
                activity,
                impressionId,
                getPrice(price, config.minPrice, config.priceFloorStep)
            )
        )
    }

}
