package com.lorrafen.ads.networks.bidmachine.prebid.config

/**
 * BidMachine pre-bid settings of one ad type.
 */
interface BidMachinePreBidConfig {
    val isEnabled: Boolean
}
