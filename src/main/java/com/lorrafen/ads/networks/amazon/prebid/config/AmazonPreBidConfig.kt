package com.lorrafen.ads.networks.amazon.prebid.config

/**
 * Amazon pre-bid settings of one ad type.
 */
interface AmazonPreBidConfig {
    val isEnabled: Boolean
    val slotUuid: String
}
