/*
 * Holds the three logger dependencies as constructor properties, so callers build one object and
 * hand it to the open-ad loggers.
 */
package com.lorrafen.ads.controller.openad.analytics.di

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider

internal class OpenAdLoggerDiImpl(
    override val calendar: CalendarProvider,
    override val analytics: AnalyticsEventConsumer,
    override val commonInfo: AnalyticsInfoProvider
) : OpenAdLoggerDi
