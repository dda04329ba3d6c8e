package com.lorrafen.ads.bid

import ads.impression.ImpressionId
import com.lorrafen.ads.bid.config.PreBidConfig

import io.reactivex.Single

/**
 * One controller per ad type; BidManager updates, recreates or destroys it as the config changes.
 */
internal interface BidController {
    /**
     * [PreBidConfig] that will be applied for all new loadings.
     */
    var config: PreBidConfig

    /**
     * Request new bid using config from [config] field.
     */
    fun loadBid(impressionId: ImpressionId): Single<BidManagerResult>

    /**
     * Destroys the controller.
     */
    fun destroy()
}
