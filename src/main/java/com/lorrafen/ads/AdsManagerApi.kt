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
}
