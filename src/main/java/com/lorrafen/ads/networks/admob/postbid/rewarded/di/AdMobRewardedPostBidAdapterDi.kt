/*
 * Supplies the AdMob post-bid rewarded adapter with its post-bid provider and with
 * rewarded-provider dependencies taken from another RewardedProviderDi. Each overridden member
 * here forwards to the matching member of providerDi. Nothing is stored for those members, so
 * every access reads the delegate's current value.
 */
package com.lorrafen.ads.networks.admob.postbid.rewarded.di

import com.lorrafen.ads.controller.rewarded.analytics.di.RewardedLoggerDi
import com.lorrafen.ads.networks.admob.postbid.rewarded.AdMobRewardedPostBidProvider
import com.lorrafen.ads.networks.mopub.mediator.rewarded.di.RewardedProviderDi
import com.lorrafen.ads.settings.AdStatsSettings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager

/**
 * Local DI for Rewarded AdMob post bid adapter.
 * Re-delegates some requirements from mopub adapter dependencies.
 */
internal class AdMobRewardedPostBidAdapterDi(
    val adMobPostBidProvider: AdMobRewardedPostBidProvider,
    private val providerDi: RewardedProviderDi
) : RewardedProviderDi {

    /**
     * These getters forward on every read and do not copy anything. Replacing a value in the
     * delegate is therefore visible here immediately.
     */
    override val loggerDi: RewardedLoggerDi
        get() = providerDi.loggerDi

    override val settings: AdStatsSettings
        get() = providerDi.settings

    override val connectionManager: ConnectionManager
        get() = providerDi.connectionManager

    override val sessionTracker: SessionTracker
        get() = providerDi.sessionTracker

    override val activityTracker: ActivityTracker
        get() = providerDi.activityTracker

    override val applicationTracker: ApplicationTracker
        get() = providerDi.applicationTracker

    override val calendar: CalendarProvider
        get() = providerDi.calendar

    override val analytics: AnalyticsEventConsumer
        get() = providerDi.analytics

    override val commonInfo: AnalyticsInfoProvider
        get() = providerDi.commonInfo
}
