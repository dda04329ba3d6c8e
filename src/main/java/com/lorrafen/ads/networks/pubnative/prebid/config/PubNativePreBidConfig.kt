package com.lorrafen.ads.networks.pubnative.prebid.config

/**
 * PubNative pre-bid settings of one ad type.
 */
interface PubNativePreBidConfig {
    val isEnabled: Boolean
    val zoneId: String
}
