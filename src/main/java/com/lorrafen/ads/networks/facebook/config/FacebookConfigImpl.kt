/*
 * Immutable FacebookConfig whose generated equality lets the wrapper skip re-initializing when
 * given an equal config.
 */
package com.lorrafen.ads.networks.facebook.config

import com.lorrafen.ads.networks.facebook.prebid.config.FacebookPreBidConfig

internal data class FacebookConfigImpl(
    override val isEnabled: Boolean,
    override val appId: String,
    override val preBidInterstitialConfig: FacebookPreBidConfig,
    override val preBidRewardedConfig: FacebookPreBidConfig
) : FacebookConfig
