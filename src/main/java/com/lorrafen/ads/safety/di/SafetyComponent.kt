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
     * Builds the ad trackers' controller: it wraps each full-screen ad activity while one of
     * [showingAdProviders] reports a showing ad, with the trackers that [config] enables.
     */
    fun create(
        config: SafetyConfig,
        activityTracker: ActivityTracker,
        sessionTracker: SessionTracker,
        showingAdProviders: List<ShowingAdDataProvider>,
        eventConsumer: AnalyticsEventConsumer,
        orientationInfoProvider: AnalyticsInfoProvider
    ): SafetyControllerExt = AdTrackerControllerImpl(
        initialConfig = config,
        activityTracker = activityTracker,
        showingAdDataProviders = showingAdProviders,
        adTrackerFactory = AdTrackerFactoryImpl(
            activityTracker = activityTracker,
            sessionTracker = sessionTracker,
            analytics = eventConsumer,
            orientationInfoProvider = orientationInfoProvider
        )
    )
}
