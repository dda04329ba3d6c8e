/*
 * Contract for the Inneractive SDK wrapper, exposing the current initialization state and a
 * replaceable config.
 */
package com.lorrafen.ads.networks.inneractive

import com.lorrafen.ads.networks.inneractive.config.InneractiveConfig

internal interface InneractiveWrapper {

    val isInitialized: Boolean

    var config: InneractiveConfig

}
