package com.lorrafen.ads.controller.interstitial.analytics

/**
 * The analytics events of one interstitial ad.
 */
internal interface InterstitialLogger {

    fun logExpired()

    fun logPlaybackError(placement: String)

    fun logImpression(placement: String)

    fun logClicked(placement: String)

    fun logClosed(placement: String)
}
