/*
 * A plain data holder for the two banner sub-configs; the enablement logic and adNetwork come from
 * SmaatoConfig's default members.
 */
package com.lorrafen.ads.networks.smaato.config

import com.lorrafen.ads.networks.smaato.postbid.config.SmaatoPostBidConfig
import com.lorrafen.ads.networks.smaato.prebid.config.SmaatoPreBidConfig

internal data class SmaatoConfigImpl(
    override val postBidBannerConfig: SmaatoPostBidConfig,
    override val preBidBannerConfig: SmaatoPreBidConfig
) : SmaatoConfig
