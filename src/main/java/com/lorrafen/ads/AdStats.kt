package com.lorrafen.ads

/**
 * When the last interstitial and rewarded ads were closed (0 until one is).
 */
interface AdStats {
    val lastInterstitialCloseTime: Long
    val lastRewardedCloseTime: Long

    /**
     * The interstitial delay counts from now, as after a closed interstitial.
     */
    fun updateInterDelay()
}
