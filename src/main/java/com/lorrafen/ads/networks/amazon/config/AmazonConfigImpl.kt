/*
 * Holds Amazon config values as a data class, so two configs with equal fields compare equal.
 */
package com.lorrafen.ads.networks.amazon.config

import com.lorrafen.ads.networks.amazon.prebid.config.AmazonPreBidConfig

internal data class AmazonConfigImpl(
    override val isEnabled: Boolean,
    override val appKey: String,
    override val slotPrices: Map<String, Float>,
    override val preBidBannerConfig: AmazonPreBidConfig,
    override val preBidInterstitialConfig: AmazonPreBidConfig,
    override val preBidRewardedConfig: AmazonPreBidConfig
) : AmazonConfig
