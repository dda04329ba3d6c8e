/*
 * Holds PubNative pre-bid enablement and zone id as an immutable value.
 */
package com.lorrafen.ads.networks.pubnative.prebid.config

internal data class PubNativePreBidConfigImpl(
    override val isEnabled: Boolean,
    override val zoneId: String
) : PubNativePreBidConfig
