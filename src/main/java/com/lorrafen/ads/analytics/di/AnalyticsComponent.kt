/*
 * Builds the general analytics controller from app-wide trackers and info providers. It creates
 * connection, orientation and consent providers and merges them into one common provider, then
 * sets up screenshot, spent-time, screen-name, session and stability tracking, each logging
 * through the given analytics consumer. One screen-name controller feeds both screen-name
 * providers, the consent provider also feeds the session manager, and the screen-name provider
 * also feeds the safety logger, so these objects are shared rather than duplicated. Settings is
 * cast to two narrower types and must implement both of them.
 */
package com.lorrafen.ads.analytics.di

import android.content.Context

import com.lorrafen.ads.analytics.AnalyticsControllerExt
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import com.lorrafen.ads.analytics.LoadedAdDataProvider
import com.lorrafen.ads.analytics.ShowingAdDataProvider
import com.lorrafen.ads.analytics.provider.OrientationInfoProvider
import com.lorrafen.ads.analytics.provider.PreviousScreenNameProvider
import com.lorrafen.ads.analytics.provider.ScreenNameProvider
import com.lorrafen.ads.analytics.screen.ScreenNameControllerImpl
import com.lorrafen.ads.analytics.screen.ScreenNameLogger
import com.lorrafen.ads.analytics.screenshot.ScreenshotLoggerImpl
import com.lorrafen.ads.analytics.screenshot.ScreenshotTracker
import com.lorrafen.ads.analytics.session.SessionEventManager
import com.lorrafen.ads.analytics.spent.SpentTimeLoggerImpl
import com.lorrafen.ads.analytics.spent.SpentTimeSettings
import com.lorrafen.ads.analytics.spent.SpentTimeTracker
import com.lorrafen.ads.analytics.stability.StabilityTrackerImpl
import com.lorrafen.ads.safety.analytics.SafetyLoggerImpl
import com.lorrafen.ads.safety.settings.SafetySettings
import com.lorrafen.ads.settings.Settings
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.CommonInfoProvider
import com.lorrafen.consent.ConsentApi
import com.lorrafen.consent.analytics.provider.AdsConsentInfoProvider
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager
import com.lorrafen.web.analytics.provider.ConnectionInfoProvider

internal object AnalyticsComponent {

    fun create(
        context: Context,
        calendar: CalendarProvider,
        analytics: AnalyticsEventConsumer,
        activityTracker: ActivityTracker,
        sessionTracker: SessionTracker,
        applicationTracker: ApplicationTracker,
        settings: Settings,
        connectionManager: ConnectionManager,
        consentApi: ConsentApi,
        showingAdDataProviders: List<ShowingAdDataProvider>,
        loadedAdDataProvider: LoadedAdDataProvider,
    ): AnalyticsControllerExt {
        val connectionInfoProvider = ConnectionInfoProvider(connectionManager)
        val orientationInfoProvider = OrientationInfoProvider(context.resources)
        val adsConsentInfoProvider = AdsConsentInfoProvider(consentApi)
        // setOf keeps insertion order, so the set iterates connection, then orientation, then
        // consent, and the orientation provider is also passed to the holder on its own.
        val commonInfoProvider =
            CommonInfoProvider(
                setOf(
                    connectionInfoProvider,
                    orientationInfoProvider,
                    adsConsentInfoProvider
                )
            )
        val screenshotTracker = ScreenshotTracker(
            applicationTracker,
            context.contentResolver,
            ScreenshotLoggerImpl(analytics)
        )
        // This cast and the SafetySettings cast below throw ClassCastException while the component
        // is being built if the Settings instance does not also implement that type.
        val spentTimeTracker = SpentTimeTracker(
            sessionTracker,
            settings as SpentTimeSettings,
            SpentTimeLoggerImpl(analytics)
        )
        val screenController =
            ScreenNameControllerImpl(
                applicationTracker,
                activityTracker,
                ScreenNameLogger(analytics)
            )
        // Both providers wrap the same screenController instance, so current and previous screen
        // names are read from one controller.
        val screenProvider = ScreenNameProvider(screenController)
        val previousScreenNameProvider = PreviousScreenNameProvider(screenController)
        val sessionEventManager = SessionEventManager(
            adsConsentInfoProvider,
            sessionTracker,
            previousScreenNameProvider,
            activityTracker
        )
        // Receives every showing-ad provider plus the loaded-ad provider, and its logger gets the
        // screen-name provider built above so logged events can carry the screen name.
        val stabilityTracker = StabilityTrackerImpl(
            applicationTracker,
            showingAdDataProviders,
            loadedAdDataProvider,
            settings as SafetySettings,
            SafetyLoggerImpl(screenProvider, analytics),
            calendar
        )
        // The holder keeps the screen controller for tracking and the screen-name provider for
        // event info as separate members, next to the common and orientation providers.
        return AnalyticsControllerImpl(
            AnalyticsControllerDiImpl(
                screenshotTracker,
                spentTimeTracker,
                screenController,
                screenProvider,
                sessionEventManager,
                stabilityTracker,
                commonInfoProvider,
                orientationInfoProvider
            )
        )
    }
}
