package com.lorrafen.ads.networks.admob

import com.lorrafen.ads.networks.admob.config.AdMobConfig

/**
 * config is writable, so a new AdMobConfig can replace the current one after creation.
 */
interface AdMobWrapper {

    /**
     * AdMob config.
     */
    var config: AdMobConfig

    /**
     * AdMob sdk is initialized.
     */
    val isInitialized: Boolean
}
