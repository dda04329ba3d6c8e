/*
 * Wires the open ad controller graph from platform and app services. One logger bundle, built from
 * the calendar, analytics consumer and info provider, feeds both the provider bundle and the
 * controller logger. The AdMob provider is built over the provider bundle, and everything is
 * packed into a controller bundle that the returned controller receives. The initial config
 * supplies the enabled flag for the toggle, the retry strategy for the retry timeout, and the
 * starting config itself.
 */
package com.lorrafen.ads.controller.openad.di

import android.content.Context
import com.lorrafen.ads.analytics.utils.ImpressionIdHolderImpl
import com.lorrafen.ads.controller.openad.OpenAdCallbackController
import com.lorrafen.ads.controller.openad.OpenAdControllerExt
import com.lorrafen.ads.controller.openad.OpenAdControllerImpl
import com.lorrafen.ads.controller.openad.analytics.OpenAdControllerLoggerImpl
import com.lorrafen.ads.controller.openad.analytics.di.OpenAdLoggerDi
import com.lorrafen.ads.controller.openad.analytics.di.OpenAdLoggerDiImpl
import com.lorrafen.ads.controller.openad.config.OpenAdConfig
import com.lorrafen.ads.controller.openad.log.OpenAdLog
import com.lorrafen.ads.controller.utils.AdControllerToggleImpl
import com.lorrafen.ads.controller.utils.AdRetryTimeoutImpl
import com.lorrafen.ads.networks.admob.openad.AdMobOpenAdProvider
import com.lorrafen.ads.networks.admob.openad.di.AdMobOpenAdProviderDi
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager

/**
 * Holds no state, so each create call builds a new, separate controller graph.
 */
internal object OpenAdComponent {

    fun create(
        context: Context,
        calendar: CalendarProvider,
        analytics: AnalyticsEventConsumer,
        commonInfoProvider: AnalyticsInfoProvider,
        activityTracker: ActivityTracker,
        applicationTracker: ApplicationTracker,
        connectionManager: ConnectionManager,
        initialConfig: OpenAdConfig
    ): OpenAdControllerExt {
        // This one instance is shared below, so provider and controller events go through the same
        // analytics consumer and info provider.
        val loggerDi: OpenAdLoggerDi =
            OpenAdLoggerDiImpl(calendar, analytics, commonInfoProvider)

        val providerDi: OpenAdProviderDi = OpenAdProviderDiImpl(
            context,
            calendar,
            loggerDi
        )

        // Named arguments stand in their own positions here, so any change must keep every
        // argument in the constructor's parameter order.
        val openAdControllerDi = OpenAdControllerDi(
            AdControllerToggleImpl(serverEnabled = initialConfig.isEnabled, log = OpenAdLog),
            ImpressionIdHolderImpl(OpenAdLog),
            AdRetryTimeoutImpl(initialConfig.retryStrategy, connectionManager, applicationTracker),
            initialConfig = initialConfig,
            provider = AdMobOpenAdProvider(AdMobOpenAdProviderDi(providerDi)),
            controllerLogger = OpenAdControllerLoggerImpl(loggerDi),
            calendar,
            applicationTracker,
            activityTracker,
            connectionManager,
            OpenAdCallbackController()
        )

        return OpenAdControllerImpl(openAdControllerDi)
    }

}
