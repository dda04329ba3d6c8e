/*
 * Holds each constructor argument as the matching overridden property; RewardedComponent builds
 * one instance and shares it between the controller logger and the post-bid provider dependencies.
 */
package com.lorrafen.ads.controller.rewarded.analytics.di

import com.lorrafen.ads.settings.AdStatsSettings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider

internal class RewardedLoggerDiImpl(
    override val settings: AdStatsSettings,
    override val calendar: CalendarProvider,
    override val analytics: AnalyticsEventConsumer,
    override val commonInfo: AnalyticsInfoProvider
) : RewardedLoggerDi
