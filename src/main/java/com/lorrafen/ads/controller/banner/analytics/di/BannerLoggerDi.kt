/*
 * Gathers ad stats settings, a calendar provider, an analytics event consumer and an info provider
 * behind one interface, so they travel as a single object.
 */
package com.lorrafen.ads.controller.banner.analytics.di

import com.lorrafen.ads.settings.AdStatsSettings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider

internal interface BannerLoggerDi {
    val settings: AdStatsSettings
    val calendar: CalendarProvider
    val analytics: AnalyticsEventConsumer
    val commonInfo: AnalyticsInfoProvider
}
