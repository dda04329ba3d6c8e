/*
 * Implements InterstitialLoggerDi by exposing the four constructor arguments as read-only
 * properties, so one instance can supply both interstitial loggers with the same clock, analytics
 * sink, settings and shared event info.
 */
package com.lorrafen.ads.controller.interstitial.analytics.di

import com.lorrafen.ads.settings.AdStatsSettings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider

internal class InterstitialLoggerDiImpl(
    override val settings: AdStatsSettings,
    override val calendar: CalendarProvider,
    override val analytics: AnalyticsEventConsumer,
    override val commonInfo: AnalyticsInfoProvider
) : InterstitialLoggerDi
