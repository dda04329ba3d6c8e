/*
 * Read-only bundle of everything the ads analytics controller needs: four trackers, two info
 * providers and the starting config, so that all construction stays in
 * AdsAnalyticsComponent.create.
 */
package com.lorrafen.ads.analytics.di

import com.lorrafen.ads.analytics.abtest.AbTestWaterfallController
import com.lorrafen.ads.analytics.adblock.AdBlockTracker
import com.lorrafen.ads.analytics.avg.AvgEventManager
import com.lorrafen.ads.analytics.config.AnalyticsConfig
import com.lorrafen.ads.analytics.revenue.RevenueTracker
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

internal interface AdsAnalyticsControllerDi {
    val adBlockTracker: AdBlockTracker
    val abTestWaterfallTracker: AbTestWaterfallController
    val revenueTracker: RevenueTracker
    val avgEventManager: AvgEventManager
    /**
     * AdsAnalyticsComponent fills both providers from the general analytics controller instead of
     * building new ones.
     */
    val commonInfoProvider: AnalyticsInfoProvider
    val orientationInfoProvider: AnalyticsInfoProvider
    val initialConfig: AnalyticsConfig
}
