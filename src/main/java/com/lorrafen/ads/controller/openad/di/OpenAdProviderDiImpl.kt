/*
 * Bundles the context, calendar and logger bundle for ad providers, delegating the logger bundle's
 * members to the passed instance.
 */
package com.lorrafen.ads.controller.openad.di

import android.content.Context
import com.lorrafen.ads.controller.openad.analytics.di.OpenAdLoggerDi
import com.lorrafen.utils.CalendarProvider

internal class OpenAdProviderDiImpl(
    override val context: Context,
    override val calendar: CalendarProvider,
    override val loggerDi: OpenAdLoggerDi
) : OpenAdProviderDi, OpenAdLoggerDi by loggerDi
