/*
 * Immutable value holding the AdMob postbid enabled flag and its price-keyed ad units.
 */
package com.lorrafen.ads.networks.admob.postbid.config

import java.util.SortedMap

internal data class AdMobPostBidConfigImpl(
    override val isEnabled: Boolean,
    override val adUnitIds: SortedMap<Double, String>
) : AdMobPostBidConfig
