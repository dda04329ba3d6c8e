package com.lorrafen.ads.postbid.rewarded

import android.app.Activity
import ads.impression.ImpressionId
import com.lorrafen.ads.controller.rewarded.Rewarded
import com.lorrafen.ads.postbid.PostBidManager
import com.lorrafen.ads.postbid.auction.Auction
import com.lorrafen.ads.postbid.config.PostBidConfig

/**
 * Starts a rewarded post-bid auction above the given price.
 */
internal interface RewardedPostBidManager : PostBidManager {

    override var config: PostBidConfig

    fun load(activity: Activity, impressionId: ImpressionId, price: Double?): Auction<Rewarded>
}
