package com.lorrafen.ads.di

import android.app.Application

import com.lorrafen.abtest.AbTestApi
import com.lorrafen.ads.settings.Settings
import com.lorrafen.analytics.Analytics
import com.lorrafen.config.ConfigApi
import com.lorrafen.consent.ConsentApi
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager

/**
 * Container that stores the external dependencies used by [AdsManagerComponent]
 */
internal class AdsManagerDi(
    val application: Application,
    val settings: Settings,
    val connectionManager: ConnectionManager,
    val applicationTracker: ApplicationTracker,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val analytics: Analytics,
    val consentApi: ConsentApi,
    val calendar: CalendarProvider,
    val configApi: ConfigApi,
    val abTestApi: AbTestApi
)
