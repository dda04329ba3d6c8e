package com.lorrafen.ads.networks.mopub.mediator.rewarded.di

import com.lorrafen.ads.controller.rewarded.analytics.di.RewardedLoggerDi
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.web.ConnectionManager

/**
 * What a rewarded ad provider needs: the trackers, the connection and the loggers' dependencies.
 */
internal interface RewardedProviderDi : RewardedLoggerDi {

    val loggerDi: RewardedLoggerDi

    val connectionManager: ConnectionManager

    val sessionTracker: SessionTracker

    val activityTracker: ActivityTracker

    val applicationTracker: ApplicationTracker
}
