/*
 * Read-only bundle of the trackers and providers that the general analytics controller uses, all
 * of them filled by AnalyticsComponent.create.
 */
package com.lorrafen.ads.analytics.di

import com.lorrafen.ads.analytics.screen.ScreenNameController
import com.lorrafen.ads.analytics.screenshot.ScreenshotTracker
import com.lorrafen.ads.analytics.session.SessionEventManager
import com.lorrafen.ads.analytics.spent.SpentTimeTracker
import com.lorrafen.ads.analytics.stability.StabilityTracker
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

internal interface AnalyticsControllerDi {
    val screenshotTracker: ScreenshotTracker
    val spentTimeTracker: SpentTimeTracker
    val screenNameController: ScreenNameController
    /**
     * Typed as the generic AnalyticsInfoProvider, though AnalyticsComponent fills it with a
     * ScreenNameProvider over the same controller as screenNameController.
     */
    val screenNameProvider: AnalyticsInfoProvider

    val sessionEventManager: SessionEventManager
    val stabilityTracker: StabilityTracker

    val commonInfoProvider: AnalyticsInfoProvider
    val orientationInfoProvider: AnalyticsInfoProvider
}
