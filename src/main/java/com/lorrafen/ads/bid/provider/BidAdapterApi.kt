package com.lorrafen.ads.bid.provider

import com.lorrafen.ads.AdNetwork
import io.reactivex.Single

/**
 * Asks one network for a bid for one ad type.
 */
interface BidAdapterApi {
    val adNetwork: AdNetwork
    val adGroupName: String
    val adUnitName: String
    val isEnabled: Boolean
    val id: String

    fun loadBid(): Single<BidRequestResult>
}
