package com.lorrafen.ads.postbid.interstitial

import android.app.Activity
import ads.impression.ImpressionId
import com.lorrafen.ads.controller.interstitial.Interstitial
import com.lorrafen.ads.postbid.PostBidManager
import com.lorrafen.ads.postbid.auction.Auction
import com.lorrafen.ads.postbid.config.PostBidConfig

/**
 * Starts an interstitial post-bid auction above the given price.
 */
internal interface InterstitialPostBidManager : PostBidManager {

    override var config: PostBidConfig

    fun load(activity: Activity, impressionId: ImpressionId, price: Double?): Auction<Interstitial>
}
