package com.lorrafen.ads.networks.mopub.mediator.interstitial.di

import com.lorrafen.ads.controller.interstitial.analytics.di.InterstitialLoggerDi
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.web.ConnectionManager

/**
 * Every InterstitialLoggerDi member is delegated to loggerDi.
 */
internal class InterstitialProviderDiImpl(
    override val connectionManager: ConnectionManager,
    override val activityTracker: ActivityTracker,
    override val sessionTracker: SessionTracker,
    override val applicationTracker: ApplicationTracker,
    loggerDi: InterstitialLoggerDi
) : InterstitialProviderDi, InterstitialLoggerDi by loggerDi {

    override val loggerDi: InterstitialLoggerDi = loggerDi
}
