package com.lorrafen.ads.networks.admob.postbid.config

import java.util.SortedMap

/**
 * Represents base AdMob config with several [adUnitIds] which depends on price.
 */
interface AdMobPostBidConfig {

    /**
     * Is postbid enabled
     */
    val isEnabled: Boolean

    /**
     * AdUnits per priceFloor, sorted by priceFloor
     */
    val adUnitIds: SortedMap<Double, String>
}
