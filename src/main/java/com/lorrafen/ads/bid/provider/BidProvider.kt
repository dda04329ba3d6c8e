package com.lorrafen.ads.bid.provider

import com.lorrafen.ads.AdNetwork

/**
 * A network's side of a pre-bid: which network, how its analytics name it, and whether it is
 * enabled and its SDK initialized.
 */
interface BidProvider {
    val adNetwork: AdNetwork
    val adGroupName: String
    val adUnitName: String
    val isEnabled: Boolean
    val isInitialized: Boolean
}
