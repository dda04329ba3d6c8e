/*
 * Plain data holder for InneractiveConfig; the network identity and the enablement rules come from
 * the interface defaults.
 */
package com.lorrafen.ads.networks.inneractive.config

import com.lorrafen.ads.networks.inneractive.postbid.config.InneractivePostBidConfig

internal data class InneractiveConfigImpl(
    override val isEnabled: Boolean,
    override val postBidBannerConfig: InneractivePostBidConfig
) : InneractiveConfig
