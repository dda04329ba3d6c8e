/*
 * Data-class holder of the post-bid settings, giving equals, hashCode and copy over both fields.
 */
package com.lorrafen.ads.networks.smaato.postbid.config

import java.util.NavigableMap

internal data class SmaatoPostBidConfigImpl(
    override val isEnabled: Boolean,
    override val adSpaceIds: NavigableMap<Double, String>
) : SmaatoPostBidConfig
