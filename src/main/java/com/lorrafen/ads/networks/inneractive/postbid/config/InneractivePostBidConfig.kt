/*
 * Exposes an on/off flag and a sorted NavigableMap from Double keys to String spots.
 */
package com.lorrafen.ads.networks.inneractive.postbid.config

import java.util.NavigableMap

interface InneractivePostBidConfig {

    val isEnabled: Boolean

    val spots: NavigableMap<Double, String>
}
