package com.lorrafen.ads.mediator.di

import android.content.Context
import com.lorrafen.ads.controller.banner.analytics.di.BannerLoggerDiImpl
import com.lorrafen.ads.controller.interstitial.analytics.di.InterstitialLoggerDiImpl
import com.lorrafen.ads.controller.nativead.analytics.di.NativeAdLoggerDiImpl
import com.lorrafen.ads.controller.rewarded.analytics.di.RewardedLoggerDiImpl
import com.lorrafen.ads.mediator.MediatorManagerExt
import com.lorrafen.ads.mediator.MediatorManagerImpl
import com.lorrafen.ads.mediator.config.MediatorConfig
import com.lorrafen.ads.networks.mopub.MoPubRewardedWrapper
import com.lorrafen.ads.networks.mopub.MoPubWrapper
import com.lorrafen.ads.settings.AdStatsSettings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager

internal object MediatorManagerComponent {

    /**
     * Builds the MoPub mediator for all four ad types. MoPub's init state comes from initListener;
     * the rewarded ads' callbacks from initRewardedListener. The connection and the trackers other
     * than the session tracker are the controllers' concern.
     */
    @Suppress("UNUSED_PARAMETER")
    fun create(
        context: Context,
        config: MediatorConfig,
        initListener: MoPubWrapper,
        initRewardedListener: MoPubRewardedWrapper,
        eventConsumer: AnalyticsEventConsumer,
        settings: AdStatsSettings,
        calendar: CalendarProvider,
        analyticsController: AnalyticsInfoProvider,
        connectionManager: ConnectionManager,
        activityTracker: ActivityTracker,
        sessionTracker: SessionTracker,
        appTracker: ApplicationTracker
    ): MediatorManagerExt {
        return MediatorManagerImpl(
            context,
            config,
            MediatorManagerDi(
                moPubWrapper = initListener,
                moPubRewardedWrapper = initRewardedListener,
                calendar = calendar,
                sessionTracker = sessionTracker,
                bannerLoggerDi = BannerLoggerDiImpl(settings, calendar, eventConsumer, analyticsController),
                interstitialLoggerDi = InterstitialLoggerDiImpl(settings, calendar, eventConsumer, analyticsController),
                rewardedLoggerDi = RewardedLoggerDiImpl(settings, calendar, eventConsumer, analyticsController),
                nativeAdLoggerDi = NativeAdLoggerDiImpl(eventConsumer, analyticsController, calendar)
            )
        )
    }
}
