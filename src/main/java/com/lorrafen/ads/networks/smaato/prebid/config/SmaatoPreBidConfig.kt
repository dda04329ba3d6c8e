package com.lorrafen.ads.networks.smaato.prebid.config

/**
 * Smaato pre-bid settings of one ad type.
 */
interface SmaatoPreBidConfig {
    val isEnabled: Boolean
    val adSpaceId: String
}
