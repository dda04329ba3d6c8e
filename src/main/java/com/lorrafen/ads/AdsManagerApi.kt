package com.lorrafen.ads

import com.lorrafen.ads.analytics.AnalyticsController
import com.lorrafen.ads.analytics.stability.StabilityTracker
import com.lorrafen.ads.controller.banner.BannerController
import com.lorrafen.ads.controller.interstitial.InterstitialController
import com.lorrafen.ads.controller.nativead.NativeAdController
import com.lorrafen.ads.controller.openad.OpenAdController
import com.lorrafen.ads.controller.rewarded.RewardedController
import io.reactivex.Completable

/**
 * Public API interface for Ads Manager component
 */
interface AdsManagerApi :
    BannerController,
    InterstitialController,
    RewardedController,
    NativeAdController,
    OpenAdController,
    AnalyticsController,
    StabilityTracker {

    /**
     * Completed when ad manager was initialized
     */
    val initCompletable: Completable

    /**
     * The banner's height in pixels, at most [availableHeight].
     */
    fun getBannerHeight(availableHeight: Int): Int

    /**
     * Opens AppLovin MAX's mediation debugger.
     */
    fun showMaxMediationDebugger()

    /**
     * The game's attempt at its current level.
     */
    fun setLevelAttempt(levelAttempt: Int)

    /**
     * With ads removed by a purchase, the banner and interstitials are turned off.
     */
    fun setRemoveAdsPurchased(purchased: Boolean)

    /**
     * The user acted in the game.
     */
    fun trackUserAction()
}
