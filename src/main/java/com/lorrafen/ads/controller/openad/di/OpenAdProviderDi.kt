package com.lorrafen.ads.controller.openad.di

import android.content.Context
import com.lorrafen.ads.controller.openad.analytics.di.OpenAdLoggerDi
import com.lorrafen.utils.CalendarProvider

/**
 * What an app-open ad provider is built with.
 */
internal interface OpenAdProviderDi {

    val context: Context

    val calendar: CalendarProvider

    val loggerDi: OpenAdLoggerDi
}
