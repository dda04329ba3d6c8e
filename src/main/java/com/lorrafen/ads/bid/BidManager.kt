package com.lorrafen.ads.bid

import ads.impression.ImpressionId
import com.lorrafen.ads.bid.config.PreBidConfig

import io.reactivex.Single

/**
 * When bidding is disabled, loadBid emits a DISABLED failure rather than an error.
 */
internal interface BidManager {
    /**
     * Current [PreBidConfig].
     */
    var config: PreBidConfig

    /**
     * Request new bid for the given impression.
     */
    fun loadBid(impressionId: ImpressionId): Single<BidManagerResult>
}
