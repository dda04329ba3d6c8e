package com.lorrafen.ads.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType

/**
 * One ad network's part of the ads config.
 */
interface AdNetworkConfig {

    val adNetwork: AdNetwork

    /** Whether the network takes part in [adType] ads through [adProvider]. */
    fun isEnabled(adType: AdType, adProvider: AdProvider): Boolean
}
