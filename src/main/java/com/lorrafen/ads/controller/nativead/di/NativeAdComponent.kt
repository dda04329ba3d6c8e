/*
 * Builds the native ad controller from outside services in one call. The analytics pieces are
 * grouped first for the controller logger. That logger joins the connection, application-tracking
 * and mediator services in the load-cycle bundle. The bundle, a toggle and the starting config
 * then form the controller's dependencies. Each create call builds a new object graph, and this
 * object keeps no state between calls.
 */
package com.lorrafen.ads.controller.nativead.di

import com.lorrafen.ads.controller.nativead.NativeAdControllerExt
import com.lorrafen.ads.controller.nativead.NativeAdControllerImpl
import com.lorrafen.ads.controller.nativead.analytics.NativeAdControllerLoggerImpl
import com.lorrafen.ads.controller.nativead.analytics.di.NativeAdLoggerDiImpl
import com.lorrafen.ads.controller.nativead.config.NativeAdConfig
import com.lorrafen.ads.controller.nativead.log.NativeAdLog
import com.lorrafen.ads.controller.utils.AdControllerToggleImpl
import com.lorrafen.ads.mediator.MediatorNativeAdManager
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.provider.AnalyticsInfoProvider
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager

internal object NativeAdComponent {

    fun create(
        calendar: CalendarProvider,
        analytics: AnalyticsEventConsumer,
        commonInfoProvider: AnalyticsInfoProvider,
        applicationTracker: ApplicationTracker,
        connectionManager: ConnectionManager,
        mediatorNativeAdManager: MediatorNativeAdManager,
        initialConfig: NativeAdConfig
    ): NativeAdControllerExt {
        val nativeAdLoggerDi = NativeAdLoggerDiImpl(analytics, commonInfoProvider, calendar)

        val nativeAdLoadCycleDi = NativeAdLoadCycleDiImpl(
            connectionManager = connectionManager,
            applicationTracker = applicationTracker,
            mediatorNativeAdManager = mediatorNativeAdManager,
            logger = NativeAdControllerLoggerImpl(nativeAdLoggerDi)
        )

        // The toggle starts from initialConfig.isEnabled and logs through NativeAdLog.
        val controllerDi = NativeAdControllerDi(
            toggle = AdControllerToggleImpl(
                serverEnabled = initialConfig.isEnabled,
                log = NativeAdLog
            ),
            initialConfig = initialConfig,
            loadCycleDi = nativeAdLoadCycleDi
        )

        // Callers receive only the NativeAdControllerExt interface, not the implementation type.
        return NativeAdControllerImpl(controllerDi)
    }
}
