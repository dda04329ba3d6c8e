/*
 * Bundles the four dependencies that rewarded logging reads: ad stats settings, a calendar, an
 * analytics event sink and shared analytics info.
 */
package com.lorrafen.ads.controller.rewarded.analytics.di

import com.lorrafen.ads.settings.AdStatsSettings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider

internal interface RewardedLoggerDi {

    val settings: AdStatsSettings

    val calendar: CalendarProvider

    val analytics: AnalyticsEventConsumer

    val commonInfo: AnalyticsInfoProvider
}
