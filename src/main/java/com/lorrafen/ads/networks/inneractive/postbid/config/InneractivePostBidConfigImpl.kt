/*
 * Data class implementation of the config, so equals, hashCode and copy cover both properties.
 */
package com.lorrafen.ads.networks.inneractive.postbid.config

import java.util.NavigableMap

data class InneractivePostBidConfigImpl(
    override val isEnabled: Boolean,
    override val spots: NavigableMap<Double, String>,
) : InneractivePostBidConfig
