/*
 * Declares banner settings: an enabled flag, placement names, a default and a per-network show
 * duration, precache timing, a retry list, and nested two-penny, pre-bid and post-bid configs.
 */
package com.lorrafen.ads.controller.banner.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.bid.config.PreBidConfig
import com.lorrafen.ads.postbid.config.PostBidConfig

internal interface BannerConfig {
    val placements: Set<String>
    val isEnabled: Boolean
    val defaultTimeShowMillis: Long

    fun getTimeShowMillis(network: AdNetwork?): Long

    /**
     * Exact, case-sensitive set lookup; an empty set matches no placement.
     */
    fun hasPlacement(placement: String): Boolean = placements.contains(placement)

    val precacheTimeLoadMillis: Long
    val retryStrategy: List<Long>
    val twoPennyConfig: TwoPennyConfig
    val shouldWaitPostBid: Boolean

    val preBidConfig: PreBidConfig
    val postBidConfig: PostBidConfig
}
