package com.lorrafen.ads.controller.interstitial

import io.reactivex.Observable

/**
 * The interstitial part of the ads API.
 */
interface InterstitialController {

    fun enableInterstitial()

    fun disableInterstitial()

    fun isInterstitialEnabled(): Observable<Boolean>

    /**
     * The [InterstitialCallback] values.
     */
    fun asInterstitialObservable(): Observable<Int>

    fun showInterstitial(placement: String): Boolean

    fun isInterstitialCached(placement: String): Boolean

    /**
     * Whether [showInterstitial] would show a cached ad for the placement now.
     */
    fun isInterstitialReady(placement: String): Boolean

    /**
     * Starts the delay before the next interstitial from now.
     */
    fun updateInterDelay()
}
