/*
 * Holds the prebid banner config as an immutable data class, so it gets value equality and copy().
 */
package com.lorrafen.ads.networks.pubnative.config

import com.lorrafen.ads.networks.pubnative.prebid.config.PubNativePreBidConfig

internal data class PubNativeConfigImpl(
    override val preBidBannerConfig: PubNativePreBidConfig
) : PubNativeConfig
