/*
 * Assembles the LanviTec ad manager from app-wide services by nesting constructors from the inside
 * out. Settings, calendar, analytics and the info provider feed a rewarded logger DI. That DI
 * joins the connection and lifecycle trackers in a rewarded provider DI. The provider DI is then
 * wrapped with the LanviTec SDK instance and handed to the provider, and the provider is handed to
 * the manager. Callers see only the LanviTecManagerExt interface.
 */
package com.lorrafen.ads.lanvitec.di

import com.lorrafen.ads.controller.rewarded.analytics.di.RewardedLoggerDiImpl
import com.lorrafen.ads.lanvitec.LanviTecManagerExt
import com.lorrafen.ads.lanvitec.LanviTecManagerImpl
import com.lorrafen.ads.lanvitec.rewarded.LanviTecProviderImpl
import com.lorrafen.ads.lanvitec.rewarded.di.LanviTecRewardedProviderDi
import com.lorrafen.ads.networks.mopub.mediator.rewarded.di.RewardedProviderDiImpl
import com.lorrafen.ads.settings.AdStatsSettings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.lanvitec.LanviTec
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager

/**
 * Holds no state of its own. Inner objects must be built first because each constructor takes the
 * one inside it. The provider reads its fields from its DI while it is being constructed, so that
 * DI must be complete when it is passed in.
 */
internal object LanviTecManagerComponent {

    /**
     * Each call builds a new manager, provider and DI graph; only LanviTec.getInstance() is not built
     * from the arguments.
     */
    fun create(
        settings: AdStatsSettings,
        calendar: CalendarProvider,
        analytics: AnalyticsEventConsumer,
        commonInfo: AnalyticsInfoProvider,
        connectionManager: ConnectionManager,
        activityTracker: ActivityTracker,
        sessionTracker: SessionTracker,
        applicationTracker: ApplicationTracker
    ): LanviTecManagerExt {
        // LanviTecProviderImpl reads calendar and sessionTracker through the delegation to
        // RewardedProviderDiImpl, not from a field of its own DI.
        return LanviTecManagerImpl(
            LanviTecManagerDi(
                LanviTecProviderImpl(
                    LanviTecRewardedProviderDi(
                        lanviTec = LanviTec.getInstance(),
                        providerDi = RewardedProviderDiImpl(
                            connectionManager,
                            activityTracker,
                            sessionTracker,
                            applicationTracker,
                            RewardedLoggerDiImpl(settings, calendar, analytics, commonInfo)
                        )
                    )
                )
            )
        )
    }
}
