/*
 * Groups what the open-ad loggers need: a calendar provider, the analytics consumer and the common
 * event-field provider.
 */
package com.lorrafen.ads.controller.openad.analytics.di

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider

internal interface OpenAdLoggerDi {
    val calendar: CalendarProvider
    val analytics: AnalyticsEventConsumer
    val commonInfo: AnalyticsInfoProvider
}
