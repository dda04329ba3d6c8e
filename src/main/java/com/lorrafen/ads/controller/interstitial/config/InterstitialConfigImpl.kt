/*
 * Holds the interstitial ad settings as constructor values behind the InterstitialConfig
 * interface.
 */
package com.lorrafen.ads.controller.interstitial.config

import com.lorrafen.ads.bid.config.PreBidConfig
import com.lorrafen.ads.postbid.config.PostBidConfig

/**
 * As a data class, it compares equal only when all nine properties match, and copy can change
 * single settings.
 */
internal data class InterstitialConfigImpl(
    override val isEnabled: Boolean,
    override val showWithoutConnection: Boolean,
    override val retryStrategy: List<Long>,
    override val placements: Set<String>,
    override val delay: Long,
    override val rewardedDelay: Long,
    override val shouldWaitPostBid: Boolean,
    override val preBidConfig: PreBidConfig,
    override val postBidConfig: PostBidConfig,
) : InterstitialConfig
