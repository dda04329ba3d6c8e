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
}
