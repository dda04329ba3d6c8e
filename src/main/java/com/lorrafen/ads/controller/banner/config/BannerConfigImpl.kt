/*
 * Immutable data class that implements BannerConfig from constructor values and adds a per-network
 * duration map, which getTimeShowMillis checks first.
 */
package com.lorrafen.ads.controller.banner.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.bid.config.PreBidConfig
import com.lorrafen.ads.postbid.config.PostBidConfig

internal data class BannerConfigImpl(
    override val isEnabled: Boolean,
    override val placements: Set<String>,
    override val defaultTimeShowMillis: Long,
    val timeShowMillisByNetwork: Map<AdNetwork, Long>,
    override val precacheTimeLoadMillis: Long,
    override val twoPennyConfig: TwoPennyConfig,
    override val shouldWaitPostBid: Boolean,
    override val retryStrategy: List<Long>,
    override val preBidConfig: PreBidConfig,
    override val postBidConfig: PostBidConfig
) : BannerConfig {

    /**
     * A null network, or no entry for it, yields defaultTimeShowMillis.
     */
    override fun getTimeShowMillis(network: AdNetwork?): Long {
        // The inner elvis covers a network missing from the map and the outer one a null network;
        // with N mapped to 5000 and a default of 3000, N gives 5000 while any other network or
        // null gives 3000.
        return network?.let {
            timeShowMillisByNetwork[it] ?: defaultTimeShowMillis
        } ?: defaultTimeShowMillis
    }
}
