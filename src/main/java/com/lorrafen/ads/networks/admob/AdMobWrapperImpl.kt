package com.lorrafen.ads.networks.admob

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.ads.networks.admob.config.AdMobConfig

/**
 * Starts the AdMob SDK once, when created; the post-bid providers read the config, which the ads
 * config replaces on update.
 */
class AdMobWrapperImpl(
    context: Context,
    config: AdMobConfig
) : AdMobWrapper {

    override var config: AdMobConfig = config

    @Volatile
    override var isInitialized: Boolean = false
        private set

    init {
        AdsLog.v("[AdMob] Initialization")
        MobileAds.initialize(context) {
            isInitialized = true
            AdsLog.v("[AdMob] Initialization complete")
        }
    }
}
