package com.lorrafen.ads.safety.di

import com.lorrafen.ads.analytics.ShowingAdDataProvider
import com.lorrafen.ads.safety.SafetyControllerExt
import com.lorrafen.ads.safety.adtracker.AdTrackerControllerImpl
import com.lorrafen.ads.safety.adtracker.AdTrackerFactoryImpl
import com.lorrafen.ads.safety.config.SafetyConfig
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.session.SessionTracker

internal object SafetyComponent {

    /**
     * Builds the ad tracker controller; showingAdProviders is read on each ad activity, so the
     * caller may fill it later.
     */
    fun create(
        config: SafetyConfig,
        activityTracker: ActivityTracker,
        sessionTracker: SessionTracker,
        showingAdProviders: List<ShowingAdDataProvider>,
        eventConsumer: AnalyticsEventConsumer,
        orientationInfoProvider: AnalyticsInfoProvider
    ): SafetyControllerExt {
        return AdTrackerControllerImpl(
            config,
            activityTracker,
            showingAdProviders,
            AdTrackerFactoryImpl(activityTracker, sessionTracker, eventConsumer, orientationInfoProvider)
        )
    }
}
