/*
 * Plain holder implementing RewardedConfig; as a data class, instances with equal fields compare
 * equal, and copy() can change single settings.
 */
package com.lorrafen.ads.controller.rewarded.config

import com.lorrafen.ads.bid.config.PreBidConfig
import com.lorrafen.ads.postbid.config.PostBidConfig

internal data class RewardedConfigImpl(
    override val isEnabled: Boolean,
    override val showWithoutConnection: Boolean,
    override val retryStrategy: List<Long>,
    override val placements: Set<String>,
    override val shouldWaitPostBid: Boolean,

    override val preBidConfig: PreBidConfig,
    override val postBidConfig: PostBidConfig
) : RewardedConfig
