/*
 * Bundles the four dependencies that both interstitial loggers copy into fields when constructed;
 * only InterstitialLoggerImpl reads settings, for its impression and click counters.
 */
package com.lorrafen.ads.controller.interstitial.analytics.di

import com.lorrafen.ads.settings.AdStatsSettings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider

internal interface InterstitialLoggerDi {
    val settings: AdStatsSettings
    val calendar: CalendarProvider
    val analytics: AnalyticsEventConsumer
    val commonInfo: AnalyticsInfoProvider
}
