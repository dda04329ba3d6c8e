/*
 * Starts post-bid auctions for rewarded impressions in the same way as the interstitial manager,
 * but tags each auction with AdType.REWARDED. Every load call creates a new AuctionImpl from the
 * factory's adapters, the configured timeout and rewarded params. The price in the params is
 * resolved by getPrice from the caller's price, the minimum price and the floor step. Since config
 * is mutable, each load uses the config that is current when it is called.
 */
package com.lorrafen.ads.postbid.rewarded

import android.app.Activity
import com.lorrafen.ads.AdType
import ads.impression.ImpressionId
import com.lorrafen.ads.controller.rewarded.Rewarded
import com.lorrafen.ads.postbid.BasePostBidManager
import com.lorrafen.ads.postbid.PostBidAdapterFactory
import com.lorrafen.ads.postbid.auction.Auction
import com.lorrafen.ads.postbid.auction.AuctionImpl
import com.lorrafen.ads.postbid.config.PostBidConfig

internal class RewardedPostBidManagerImpl(
    adapterFactory: PostBidAdapterFactory<RewardedPostBidAdapter>,
    config: PostBidConfig,
) : RewardedPostBidManager, BasePostBidManager<RewardedPostBidAdapter>(adapterFactory) {

    override var config: PostBidConfig = config

    /**
     * A null price is allowed here; getPrice turns it into the non-null price that
     * RewardedPostBidParams holds.
     */
    override fun load(
        activity: Activity,
        impressionId: ImpressionId,
        price: Double?
    ): Auction<Rewarded> {
        return AuctionImpl(
            AdType.REWARDED,
            impressionId,
            adapterFactory.adapters,
            config.auctionTimeoutMillis,
            RewardedPostBidParams(
                activity,
                impressionId,
                getPrice(price, config.minPrice, config.priceFloorStep)
            )
        )
    }

}
