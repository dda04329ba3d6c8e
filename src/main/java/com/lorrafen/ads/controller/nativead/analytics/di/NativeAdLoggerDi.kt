/*
 * Groups the three dependencies a native ad logger reads: an analytics event consumer, common
 * analytics info and a calendar provider.
 */
package com.lorrafen.ads.controller.nativead.analytics.di

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider

internal interface NativeAdLoggerDi {
    val analytics: AnalyticsEventConsumer
    val commonInfo: AnalyticsInfoProvider
    val calendar: CalendarProvider
}
