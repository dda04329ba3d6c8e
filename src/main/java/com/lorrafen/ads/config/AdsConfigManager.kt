package com.lorrafen.ads.config

import io.reactivex.Observable

/**
 * Manages Ads SDK config
 */
internal interface AdsConfigManager {

    /**
     * Returns config observable.
     */
    fun asObservable(): Observable<AdsConfig>

    /**
     * Returns current config
     */
    val config: AdsConfig

}
