package com.lorrafen.ads.controller.rewarded.analytics

/**
 * The analytics events of one rewarded ad.
 */
internal interface RewardedLogger {

    fun logExpired()

    fun logPlaybackError(placement: String)

    fun logImpression(placement: String)

    fun logClicked(placement: String)

    fun logCompleted(placement: String)

    fun logClosed(placement: String)
}
