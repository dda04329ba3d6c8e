/*
 * Builds the ads analytics controller by wiring four trackers, each ad-block, A/B waterfall and
 * revenue tracker with its own logger over one shared analytics consumer, and wrapping them
 * together with the given general analytics controller. The caller must already have an
 * AnalyticsControllerExt, because its common and orientation info providers are reused here rather
 * than rebuilt, so the general controller has to be created first. The single Settings object is
 * cast to two narrower settings types, so it must implement both of them.
 */
package com.lorrafen.ads.analytics.di

import android.content.Context

import com.lorrafen.abtest.AbTestApi
import com.lorrafen.ads.analytics.AdsAnalyticsControllerExt
import com.lorrafen.ads.analytics.AdsAnalyticsControllerImpl
import com.lorrafen.ads.analytics.AnalyticsControllerExt
import com.lorrafen.ads.analytics.abtest.AbTestWaterfallController
import com.lorrafen.ads.analytics.abtest.AbTestWaterfallLoggerImpl
import com.lorrafen.ads.analytics.abtest.AbTestWaterfallSettings
import com.lorrafen.ads.analytics.adblock.AdBlockLoggerImpl
import com.lorrafen.ads.analytics.adblock.AdBlockTracker
import com.lorrafen.ads.analytics.avg.AvgEventManager
import com.lorrafen.ads.analytics.config.AnalyticsConfig
import com.lorrafen.ads.analytics.revenue.RevenueLoggerImpl
import com.lorrafen.ads.analytics.revenue.RevenueSettings
import com.lorrafen.ads.analytics.revenue.RevenueTracker
import com.lorrafen.ads.networks.mopub.MoPubWrapper
import com.lorrafen.ads.settings.Settings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.config.ConfigApi
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider

import io.reactivex.Observable

internal object AdsAnalyticsComponent {

    fun create(
        context: Context,
        calendar: CalendarProvider,
        analytics: AnalyticsEventConsumer,
        sessionTracker: SessionTracker,

        configApi: ConfigApi,
        moPubWrapper: MoPubWrapper,

        abTestApi: AbTestApi,
        settings: Settings,

        revenueObservable: Observable<Double>,
        initialConfig: AnalyticsConfig,
        analyticsController: AnalyticsControllerExt,
    ): AdsAnalyticsControllerExt {
        val adBlockTracker = AdBlockTracker(
            moPubWrapper,
            sessionTracker,
            configApi,
            AdBlockLoggerImpl(analytics)
        )
        // This cast and the RevenueSettings cast below throw ClassCastException while the
        // component is being built if the Settings instance does not also implement that type.
        val abTestWaterfallTracker = AbTestWaterfallController(
            abTestApi,
            sessionTracker,
            AbTestWaterfallLoggerImpl(analytics),
            settings as AbTestWaterfallSettings
        )
        val revenueTracker = RevenueTracker(
            settings as RevenueSettings,
            sessionTracker,
            revenueObservable,
            context,
            calendar,
            RevenueLoggerImpl(analytics)
        )
        // Gets the full Settings without a cast, and the same initialConfig that is also stored in
        // the holder below, so both start from one set of averages.
        val avgEventManager = AvgEventManager(
            sessionTracker,
            initialConfig,
            calendar,
            settings,
            analytics,
        )
        // The providers come from analyticsController, so ads analytics and general analytics
        // share the same provider instances, and the general controller is also passed in
        // alongside the holder.
        return AdsAnalyticsControllerImpl(
            AdsAnalyticsControllerDiImpl(
                adBlockTracker,
                abTestWaterfallTracker,
                revenueTracker,
                avgEventManager,
                analyticsController.commonInfoProvider,
                analyticsController.orientationInfoProvider,
                initialConfig
            ),
            analyticsController
        )
    }
}
