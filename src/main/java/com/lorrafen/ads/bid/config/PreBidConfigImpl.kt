/*
 * Immutable pre-bid settings in which per-network minimum prices override one shared default.
 */
package com.lorrafen.ads.bid.config

import com.lorrafen.ads.AdNetwork

internal data class PreBidConfigImpl(
    override val isEnabled: Boolean,
    val defaultMinPrice: Float,
    val minPriceByNetwork: Map<AdNetwork, Float>
) : PreBidConfig {

    /**
     * A network missing from the map falls back to defaultMinPrice.
     */
    override fun getMinPrice(network: AdNetwork): Float {
        return minPriceByNetwork[network] ?: defaultMinPrice
    }
}
