/*
 * Implements BannerLoggerDi by holding each of the four dependencies as a read-only property
 * supplied through the constructor; it adds no logic and does not check them.
 */
package com.lorrafen.ads.controller.banner.analytics.di

import com.lorrafen.ads.settings.AdStatsSettings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider

internal class BannerLoggerDiImpl(
    override val settings: AdStatsSettings,
    override val calendar: CalendarProvider,
    override val analytics: AnalyticsEventConsumer,
    override val commonInfo: AnalyticsInfoProvider
) : BannerLoggerDi
