package com.lorrafen.ads.networks.facebook.prebid.config

/**
 * Facebook pre-bid settings of one ad type.
 */
interface FacebookPreBidConfig {
    val isEnabled: Boolean
    val placement: String
}
