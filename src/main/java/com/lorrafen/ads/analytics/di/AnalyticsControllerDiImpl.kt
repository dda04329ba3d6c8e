/*
 * Groups analytics collaborators that have already been built behind the AnalyticsControllerDi
 * interface, and exposes each constructor argument unchanged as the property it overrides; it
 * builds nothing and holds no logic of its own.
 */
package com.lorrafen.ads.analytics.di

import com.lorrafen.ads.analytics.screen.ScreenNameController
import com.lorrafen.ads.analytics.screenshot.ScreenshotTracker
import com.lorrafen.ads.analytics.session.SessionEventManager
import com.lorrafen.ads.analytics.spent.SpentTimeTracker
import com.lorrafen.ads.analytics.stability.StabilityTracker
import com.lorrafen.analytics.provider.AnalyticsInfoProvider

internal class AnalyticsControllerDiImpl(
    override val screenshotTracker: ScreenshotTracker,
    override val spentTimeTracker: SpentTimeTracker,
    override val screenNameController: ScreenNameController,
    override val screenNameProvider: AnalyticsInfoProvider,
    override val sessionEventManager: SessionEventManager,
    override val stabilityTracker: StabilityTracker,
    override val commonInfoProvider: AnalyticsInfoProvider,
    override val orientationInfoProvider: AnalyticsInfoProvider
) : AnalyticsControllerDi
