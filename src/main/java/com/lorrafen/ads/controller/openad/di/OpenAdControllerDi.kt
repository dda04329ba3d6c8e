package com.lorrafen.ads.controller.openad.di

import com.lorrafen.ads.analytics.utils.ImpressionIdHolder
import com.lorrafen.ads.controller.openad.OpenAdCallbackController
import com.lorrafen.ads.controller.openad.OpenAdProvider
import com.lorrafen.ads.controller.openad.analytics.OpenAdControllerLogger
import com.lorrafen.ads.controller.openad.config.OpenAdConfig
import com.lorrafen.ads.controller.utils.AdControllerToggle
import com.lorrafen.ads.controller.utils.AdRetryTimeout
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.utils.CalendarProvider
import com.lorrafen.web.ConnectionManager

/**
 * The app-open ad controller's collaborators as one object, in the order its component hands
 * them.
 */
internal class OpenAdControllerDi(
    val toggle: AdControllerToggle,
    val impressionIdHolder: ImpressionIdHolder,
    val retryTimeout: AdRetryTimeout,
    val initialConfig: OpenAdConfig,
    provider: OpenAdProvider,
    controllerLogger: OpenAdControllerLogger,
    val calendar: CalendarProvider,
    val applicationTracker: ApplicationTracker,
    val activityTracker: ActivityTracker,
    val connectionManager: ConnectionManager,
    val callback: OpenAdCallbackController
) {
    val openAdProvider: OpenAdProvider = provider

    val logger: OpenAdControllerLogger = controllerLogger
}
