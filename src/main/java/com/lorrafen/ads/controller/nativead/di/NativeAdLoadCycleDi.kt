/*
 * Lists the services a native ad load cycle draws on: a connection manager, an application
 * tracker, the mediator native ad manager and the controller logger.
 */
package com.lorrafen.ads.controller.nativead.di

import com.lorrafen.ads.controller.nativead.analytics.NativeAdControllerLogger
import com.lorrafen.ads.mediator.MediatorNativeAdManager
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.web.ConnectionManager

internal interface NativeAdLoadCycleDi {
    val connectionManager: ConnectionManager
    val applicationTracker: ApplicationTracker
    val mediatorNativeAdManager: MediatorNativeAdManager
    val logger: NativeAdControllerLogger
}
