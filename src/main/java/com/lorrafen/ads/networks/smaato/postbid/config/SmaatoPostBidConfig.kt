/*
 * Post-bid settings: an enabled flag and ad space IDs in a sorted map with Double keys.
 */
package com.lorrafen.ads.networks.smaato.postbid.config

import java.util.NavigableMap

internal interface SmaatoPostBidConfig {
    val isEnabled: Boolean
    val adSpaceIds: NavigableMap<Double, String>
}
