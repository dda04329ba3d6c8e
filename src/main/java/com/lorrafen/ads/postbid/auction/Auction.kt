package com.lorrafen.ads.postbid.auction

import io.reactivex.Single

/**
 * One post-bid auction: started once, it gives the best loaded ad or why there is none; an
 * interrupt ends it at once with what it has.
 */
internal interface Auction<AdT : Any> {

    fun start(): Single<AuctionResult<AdT>>

    fun hasLoadedAd(): Boolean

    fun interrupt(): AuctionResult<AdT>
}
