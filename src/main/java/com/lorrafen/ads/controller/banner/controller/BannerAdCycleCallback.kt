package com.lorrafen.ads.controller.banner.controller

import com.lorrafen.ads.analytics.ImpressionData

/**
 * What a banner ad cycle reports to its controller.
 */
internal interface BannerAdCycleCallback {

    fun onBannerLoaded(impressionData: ImpressionData)

    fun onReadyToShow()

    fun onAdCycleSuccess()

    fun onAdCycleError()
}
