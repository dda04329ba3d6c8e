/*
 * Plain constructor-property implementation of AdsAnalyticsControllerDi that only holds references
 * and does no work of its own. Which instances are shared is decided by
 * AdsAnalyticsComponent.create, which passes in the providers taken from the general controller
 * together with the same initialConfig it gives to AvgEventManager.
 */
package com.lorrafen.ads.analytics.di

import com.lorrafen.ads.analytics.abtest.AbTestWaterfallController
import com.lorrafen.ads.analytics.adblock.AdBlockTracker
import com.lorrafen.ads.analytics.avg.AvgEventManager
import com.lorrafen.ads.analytics.config.AnalyticsConfig
import com.lorrafen.ads.analytics.revenue.RevenueTracker
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

internal class AdsAnalyticsControllerDiImpl(
    override val adBlockTracker: AdBlockTracker,
    override val abTestWaterfallTracker: AbTestWaterfallController,
    override val revenueTracker: RevenueTracker,
    override val avgEventManager: AvgEventManager,
    override val commonInfoProvider: AnalyticsInfoProvider,
    override val orientationInfoProvider: AnalyticsInfoProvider,
    override val initialConfig: AnalyticsConfig,
) : AdsAnalyticsControllerDi
