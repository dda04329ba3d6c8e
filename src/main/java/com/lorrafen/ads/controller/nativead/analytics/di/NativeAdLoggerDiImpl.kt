/*
 * Holder that satisfies NativeAdLoggerDi by exposing its three constructor arguments as they are;
 * NativeAdComponent builds one for NativeAdControllerLoggerImpl.
 */
package com.lorrafen.ads.controller.nativead.analytics.di

import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.utils.CalendarProvider

internal class NativeAdLoggerDiImpl(
    override val analytics: AnalyticsEventConsumer,
    override val commonInfo: AnalyticsInfoProvider,
    override val calendar: CalendarProvider
) : NativeAdLoggerDi
