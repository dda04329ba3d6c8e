package com.lorrafen.ads.bid

import com.lorrafen.ads.bid.provider.BidAdapterApi

/**
 * The pre-bid adapters of one ad type.
 */
interface BidAdapterFactory {
    val adapters: List<BidAdapterApi>
}
