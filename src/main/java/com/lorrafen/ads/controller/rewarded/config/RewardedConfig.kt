/*
 * Describes rewarded ad settings: on/off, showing offline, retry delays, allowed placements,
 * post-bid waiting, and the pre-bid and post-bid sub-configs.
 */
package com.lorrafen.ads.controller.rewarded.config

import com.lorrafen.ads.bid.config.PreBidConfig
import com.lorrafen.ads.postbid.config.PostBidConfig

internal interface RewardedConfig {
    val isEnabled: Boolean
    val showWithoutConnection: Boolean
    val retryStrategy: List<Long>
    val placements: Set<String>
    val shouldWaitPostBid: Boolean

    val preBidConfig: PreBidConfig
    val postBidConfig: PostBidConfig

    /**
     * Exact, case-sensitive set lookup; an empty placements set rejects every name.
     */
    fun hasPlacement(placement: String): Boolean =
        placement in placements
}
