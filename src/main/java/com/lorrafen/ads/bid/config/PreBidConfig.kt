/*
 * Read-only pre-bid settings: an on/off switch and a minimum price per ad network.
 */
package com.lorrafen.ads.bid.config

import com.lorrafen.ads.AdNetwork

interface PreBidConfig {
    val isEnabled: Boolean
    fun getMinPrice(network: AdNetwork): Float
}
