package com.lorrafen.ads.controller.interstitial.config

import com.lorrafen.ads.bid.config.PreBidConfig
import com.lorrafen.ads.postbid.config.PostBidConfig

/**
 * Configuration of Interstitial ads.
 */
interface InterstitialConfig {

    /**
     * True if Interstitial ads are enabled.
     */
    val isEnabled: Boolean

    /**
     * Configuration for pre bidding.
     */
    val preBidConfig: PreBidConfig

    /**
     * Configuration for post bidding.
     */
    val postBidConfig: PostBidConfig

    /**
     * True if Interstitial can be shown without Internet connection.
     */
    val showWithoutConnection: Boolean

    /**
     * Delay for the first Interstitial.
     */
    val delay: Long

    /**
     * Delay for Interstitial after a Rewarded ad.
     */
    val rewardedDelay: Long

    /**
     * True if loading should wait for Post Bid.
     */
    val shouldWaitPostBid: Boolean

    /**
     * Retry strategy for Interstitial loading.
     */
    val retryStrategy: List<Long>

    /**
     * Set of placements for Interstitial ads.
     */
    val placements: Set<String>

    /**
     * @return true if [placements] contains the provided [placement].
     */
    fun hasPlacement(placement: String): Boolean {
        // Exact, case-sensitive match on the whole string. An empty set rejects every placement,
        // and a placement's prefix or a differently cased name never matches.
        return placements.contains(placement)
    }
}
