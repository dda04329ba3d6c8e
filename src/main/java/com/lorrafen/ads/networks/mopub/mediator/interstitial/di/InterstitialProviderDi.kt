package com.lorrafen.ads.networks.mopub.mediator.interstitial.di

import com.lorrafen.ads.controller.interstitial.analytics.di.InterstitialLoggerDi
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.web.ConnectionManager

/**
 * What an interstitial ad provider needs: the trackers, the connection and the loggers' dependencies.
 */
internal interface InterstitialProviderDi : InterstitialLoggerDi {

    val loggerDi: InterstitialLoggerDi

    val connectionManager: ConnectionManager

    val sessionTracker: SessionTracker

    val activityTracker: ActivityTracker

    val applicationTracker: ApplicationTracker
}
